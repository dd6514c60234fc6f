package library.admistad.pl.map_library.LayerPicker.Dialog

import android.app.Dialog

/** The activity or parent fragment of a PickerDialogFragment: it gives the dialog to show. */
interface DialogProvider {
    val dialog: Dialog
}
