/*
 * Builds and shows an error dialog from ErrorData. Each call to show creates a new Dialog,
 * inflates layoutRes into it, binds its views, fills in the header, message and icon, then
 * displays it. The action button appears only when the data carries one. Nothing is kept between
 * calls.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.DialogErrorBinding
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

class ErrorDialog(
    private val layoutRes: Int = R.layout.dialog_error
) {

    fun show(context: Context, data: ErrorData) {
        val dialog = Dialog(context).apply {
            // Clearing the window background leaves only the layout's own background visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(layoutRes)
        }
        // Binding runs after setContentView, so the views exist; a custom layoutRes must keep
        // error_dialog_root and the child ids that DialogErrorBinding expects.
        val binding = DialogErrorBinding.bind(dialog.findViewById<ViewGroup>(R.id.error_dialog_root))

        val button = data.button
        if (button != null) {
            with(binding.dialogButton) {
                showView()
                onClick {
                    // The dialog is dismissed before the listener runs, so the listener never sees
                    // it still open.
                    dialog.dismiss()
                    button.listener.invoke()
                }
            }
        } else binding.dialogButton.hideView()

        binding.closeButton.onClick {
            dialog.dismiss()
        }

        binding.errorHeader.text = data.header.getText(context)
        binding.errorMessage.text = data.message.getText(context)

        data.icon.load(binding.errorIcon).loadInto(binding.errorIcon)

        dialog.show()
    }

}
