/*
 * This fragment does not build a dialog itself. It returns the dialog exposed by its host, which
 * is the attached context or, when that is not a DialogProvider, the parent fragment.
 */
package library.admistad.pl.map_library.LayerPicker.Dialog

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class PickerDialogFragment : DialogFragment(){
    lateinit var provider : DialogProvider
    override fun onAttach(context: Context) {
        super.onAttach(context)

        provider = try {
            context as DialogProvider
        } catch (e: ClassCastException){
            parentFragment as DialogProvider
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return provider.dialog
    }
}
