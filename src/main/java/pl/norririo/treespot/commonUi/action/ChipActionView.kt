/*
 * Shows an action as a chip with an icon and the action's name. A chip click passes that action to
 * onActionClick.
 */
package pl.norririo.treespot.commonUi.action

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ChipActionViewBinding

class ChipActionView : ConstraintLayout {

    private val binder = ChipActionViewBinding.bind(layoutInflater.inflate(R.layout.chip_action_view, this, true))

    /**
     * This is read when a click happens, not when the view renders, so it can be set or changed
     * after renderAction.
     */
    var onActionClick: ((Action) -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs)

    constructor(context: Context, action: Action) : this(context, null) {
        renderAction(action)
    }

    fun renderAction(action: Action) = binder.run {
        // Precondition: action.photo must be a Photo.Resource. Any other kind of photo makes this
        // cast throw.
        chip.setChipIconResource((action.photo as Photo.Resource).resource)
        chip.text = action.name.getText(context)
        // Each render replaces the listener, so a click reports the action rendered most recently.
        chip.setOnClickListener {
            onActionClick?.invoke(action)
        }
    }

}
