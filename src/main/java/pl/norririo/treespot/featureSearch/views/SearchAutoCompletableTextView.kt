/*
 * Wraps an autocomplete text view so that typed, non-empty text goes out through
 * onTextChangedListener, while results passed to onNewResults fill the dropdown via
 * SearchTextFieldAdapter. A tap on the field, or gaining focus, empties the text and fires
 * onClearedListener. Picking a row hides the keyboard and forwards the result. The blocked flag
 * lets callers replace the text without starting a new query.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.treespot.featureSearch.R

class SearchAutoCompletableTextView(context: Context, attrs: AttributeSet?) :
    AppCompatAutoCompleteTextView(context, attrs) {

    private val searchAdapter = SearchTextFieldAdapter(
        context,
        R.layout.row_small_search_result
    )

    var onTextChangedListener: ((String) -> Unit)? = null

    /**
     * True only while setTextWithoutQueering runs, so the text-changed callback ignores text set
     * from code.
     */
    private var blocked = false

    var onClearedListener: (() -> Unit)? = null

    var onResultSelected: ((SearchResult) -> Unit)? = null

    init {
        onClick(this) {
            clearTextView()
        }

        onTextChanged(this) { text ->
            if (!blocked) {
                // Empty text is never forwarded, so clearing the field (which reaches this
                // callback with "") reports only through onClearedListener.
                if (text.isNotEmpty()) {
                    onTextChangedListener?.invoke(text)
                }
            }
        }

        setAdapter(searchAdapter)

        searchAdapter.onResultSelected = { result ->
            context.hideKeyboard(this)
            onResultSelected?.invoke(result)
        }
    }

    /**
     * Returning true lets filtering and the dropdown run at any text length, including zero
     * characters.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }

    fun setTextWithoutQueering(newText: String) {
        // Skips setText when the text is unchanged, avoiding a needless text-change pass.
        if (newText == text.toString()) return
        blocked = true
        setText(newText)
        blocked = false
    }

    fun onNewResults(searchResult: List<SearchResult>) {
        searchAdapter.onNewResults(searchResult)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)

        if (focused) {
            try {
                // Each time the view gains focus with an adapter set, the text resets to empty and
                // onClearedListener fires.
                if (adapter != null) clearTextView()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    private fun clearTextView() {
        setText("")
        onClearedListener?.invoke()
    }
}
