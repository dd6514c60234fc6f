/*
 * Wraps a query edit text and a clear button in a themed card and turns typing, IME actions and
 * focus changes into calls on listener properties. The init block inflates the layout, sets the
 * card's look, then wires the edit text and the button. Listeners are read when each event fires,
 * so they may be assigned after construction. Each text change sets the clear button's visibility
 * from the text and actionButtonPolicy, then reports the new text. The keyboard methods pair
 * soft-input changes with gaining or dropping focus.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.card.MaterialCardView
import kotlinx.android.synthetic.main.query_view.view.*
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView

class DefaultQueryView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs),
    QueryView {

    override var searchActionListener: (() -> Unit)? = null
    override var queryChangedListener: ((String) -> Unit)? = null
    override var clearActionListener: (() -> Unit)? = null
    override var focusChangedListener: ((Boolean) -> Unit)? = null
    override var actionButtonPolicy: ShowActionButtonPolicy =
        ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
        set(value) {
            field = value
            // This only hides the button. Allowing remove again does not show it; visibility comes
            // back on the next text change.
            if (actionButtonPolicy.canShowRemove.not()) {
                query_action_view.hideView()
            }
        }

    init {
        getLayoutInflater().inflate(R.layout.query_view, this, true)

        strokeWidth = dip(1)
        strokeColor = context.loadColorAttr(R.attr.colorPrimary)
        radius = dipF(4)
        cardElevation = dipF(6)

        setupEditText()
        setupActionButton()

    }


    override fun setCurrentQuery(value: String?) {
        // Does nothing when the field is already empty and value is null. Text is replaced only
        // when it differs, e.g. "cat" to "cat" is skipped, which avoids a redundant text-change
        // report. Then the cursor moves to the end; for null the text is cleared and the selection
        // is left alone.
        if (!getCurrentQuery().isEmpty() || value != null) {
            if (query_edit_text_view.text.toString() != value)
                query_edit_text_view.setText(value)
            if (value != null)
                query_edit_text_view.setSelection(value.length)
        }
    }

    override fun getCurrentQuery() = query_edit_text_view.text.toString()

    private fun setupActionButton() {
        query_action_view.onClick {
            // The field is cleared before clearActionListener runs, so that listener sees an empty
            // getCurrentQuery().
            setCurrentQuery(null)
            clearActionListener?.invoke()

        }
    }

    override fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy) {
        // The policy sets the IME options, and only IME_ACTION_SEARCH is acted on below, so the
        // policy's action must match for searches to fire.
        confirmQueryPolicy.prepareImeOptions(query_edit_text_view)
    }

    private fun setupEditText() {

        query_edit_text_view.setOnEditorActionListener { _, actionId, _ ->
            // PLEASE NOTE - actionId need to be equal to IME_ACTION_* attributes in edittext
            val result = (actionId == EditorInfo.IME_ACTION_SEARCH)
            if (result) {
                searchActionListener?.invoke()
            }
            // Returning true consumes the search action; any other action id returns false and
            // keeps the default editor behaviour.
            result
        }

        query_edit_text_view.onTextChanged {
            // Example: text "ab" with remove allowed shows the button, while "  " or a policy
            // without remove hides it.
            query_action_view.setVisibilityBoolean(it.isBlank().not() and actionButtonPolicy.canShowRemove)
            queryChangedListener?.invoke(it)
        }

        query_edit_text_view.setOnFocusChangeListener { _, hasFocus ->
            focusChangedListener?.invoke(hasFocus)
        }

    }

    override fun showKeyboardRequestFocus() {
        // The keyboard is requested only if focus was granted. SHOW_IMPLICIT asks softly, so the
        // system may decline.
        if (query_edit_text_view.requestFocus()) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(query_edit_text_view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun hideKeyboardRemoveFocus(): Boolean {
        // Returns whether the field had focus before this call, letting callers know whether
        // anything was actually dismissed.
        return query_edit_text_view.hasFocus().also {
            if (it) {
                context.hideKeyboard(query_edit_text_view)
                query_edit_text_view.clearFocus()
            }
        }
    }

    override fun hideKeyboard() {
        context.hideKeyboard(query_edit_text_view)
    }

    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }

    override fun evanesceView() {
        (this as View).evanesceView()
    }

    // Resolves a color attribute from the context's theme
    private fun Context.loadColorAttr(
        attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        // The Boolean result of resolveAttribute is ignored, so an unresolved attribute returns
        // whatever data the TypedValue already held.
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

}
