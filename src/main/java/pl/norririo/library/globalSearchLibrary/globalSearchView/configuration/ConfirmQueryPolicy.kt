package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Whether the keyboard's search action confirms the query typed in a query view.
 */
enum class ConfirmQueryPolicy(private val imeAction: Int) {
    CONFIRM_ON_KEYBOARD_SEARCH(EditorInfo.IME_ACTION_SEARCH),
    NO_CONFIRM(EditorInfo.IME_ACTION_DONE);

    fun prepareImeOptions(editText: EditText) {
        editText.imeOptions = imeAction
        editText.setSingleLine()
    }
}
