/*
 * Renders one action as a list row with a title, an optional description, a photo and a divider
 * below it. The row can be built with an action, which renders it at once, or inflated from XML
 * and filled later through renderAction. Each call overwrites every field, so the same view can be
 * reused for another action.
 */
package pl.norririo.treespot.commonUi.action

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ActionViewBinding

class ActionView : ConstraintLayout {

    /**
     * Inflating with this view as parent and attach set to true puts the layout's children inside
     * this ConstraintLayout. The initializer runs before any secondary constructor body, so
     * renderAction can use the binding.
     */
    private val binder = ActionViewBinding.bind(layoutInflater.inflate(R.layout.action_view, this, true))

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs)

    constructor(context: Context, action: Action, isLastAction: Boolean) : this(context, null) {
        renderAction(action, isLastAction)
    }

    fun renderAction(action: Action, isLastAction: Boolean) = binder.run {
        title.text = action.name.getText(context)

        val descriptionText = action.description
        description.setVisibilityBoolean(descriptionText != null)
        // When the description is null the empty string clears any text left over from an earlier
        // render.
        description.text = descriptionText?.getText(context) ?: ""

        // The divider only separates rows, so the last row hides it.
        divider.setVisibilityBoolean(isLastAction.not())

        action.photo.load(this@ActionView).loadInto(image)
    }

}
