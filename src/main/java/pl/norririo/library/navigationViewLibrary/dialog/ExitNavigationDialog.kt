/*
 * Shows a titleless confirmation dialog for leaving navigation. The yes button runs onConfirmClick
 * and then dismisses the dialog. The no button only dismisses it.
 */
package pl.norririo.library.navigationViewLibrary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton

import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.view_utils_library.onClick

class ExitNavigationDialog: DialogFragment() {

    /**
     * Held only in memory and read at click time; when it is null, yes just dismisses the dialog.
     */
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested here because window features must be set before content is added, and the
        // content is added after this method returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_exit_navigation, container, false)

    /**
     * The buttons are wired here, after onCreateView has run, so view is already non-null.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        view!!
            .findViewById<MaterialButton>(R.id.yes)
            .onClick {
                onConfirmClick?.invoke()
                dismiss()
            }
        view!!
            .findViewById<MaterialButton>(R.id.no)
            .onClick {
                    dismiss()
                }
    }
}
