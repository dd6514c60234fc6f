/*
 * Shows a plain dialog with one ActionView per action, in list order; tapping one closes the
 * dialog and then hands that action to the listener.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.DialogActionBinding
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.action.ActionView

class ActionDialog(
    private val layoutRes: Int = R.layout.dialog_action
) {

    fun show(context: Context, actions: List<Action>, listener: (Action) -> Unit) {

        val dialog = Dialog(context)
        // Clears the window's default background so only the layout draws; the step is skipped
        // when the window is null.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        dialog.setContentView(layoutRes)

        val viewBinding = DialogActionBinding.bind(dialog.findViewById<ViewGroup>(R.id.action_dialog_root))
        // Drops any children the layout declares, so the container holds only the views added
        // below.
        viewBinding.actionContainer.removeAllViews()

        val actionViews = actions.mapIndexed { index, action ->
            val accessItemView = ActionView(context, action, index == actions.lastIndex)

            accessItemView.onClick {
                dialog.dismiss()
                listener(action)
            }

            accessItemView
        }
        actionViews.forEach { view ->
            viewBinding.actionContainer.addView(view)
        }

        dialog.show()
    }

}
