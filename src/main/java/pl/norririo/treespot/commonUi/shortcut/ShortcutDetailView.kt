/*
 * Shows a ShortcutDetail as a layout: it inflates its content into itself, fills the action label
 * and the info text, loads the icon and runs the shortcut's action when the view is clicked.
 */
package pl.norririo.treespot.commonUi.shortcut

import android.content.Context
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonUi.R

class ShortcutDetailView(
    context: Context,
    val shortcut: ShortcutDetail,
) : ConstraintLayout(context, null) {

    init {
        // Inflating with attach set to true must come first, because the findViewById calls below
        // search this view's children.
        this.getLayoutInflater().inflate(R.layout.view_detail_shortcut, this, true)
        this.findViewById<TextView>(R.id.action).setText(shortcut.nameRes)
        this.findViewById<TextView>(R.id.info).setText(shortcut.info)
        shortcut.icon.load(this).loadInto(this.findViewById(R.id.icon))
        onClick {
            shortcut.onClick()
        }
    }
}
