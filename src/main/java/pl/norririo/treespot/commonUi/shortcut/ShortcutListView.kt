/*
 * Shows a Shortcut as a list row: it inflates the list layout into itself, fills the name from the
 * string resource, loads the icon into the image, and runs the shortcut's action when the row is
 * clicked.
 */
package pl.norririo.treespot.commonUi.shortcut

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonUi.R

class ShortcutListView(context: Context, val shortcut: Shortcut) : ConstraintLayout(context, null) {
    init {
        this.getLayoutInflater().inflate(R.layout.view_list_shortcut, this, true)
        this.findViewById<TextView>(R.id.shortcut_name).setText(shortcut.nameRes)
        shortcut.icon.load(this).loadInto(findViewById<ImageView>(R.id.shortcut_icon))
        onClick {
            shortcut.onClick()
        }
    }
}
