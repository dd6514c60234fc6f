/*
 * Builds a white, rounded card around an inflated search layout with an input field, a click mask
 * and a progress bar. Tapping the mask focuses the input, shows the keyboard and hides the mask.
 * Losing focus brings the mask back and reports false through onFocusChangeListener. Each text
 * change toggles the end clear icon and pushes the text into queryData. The icon and loading
 * methods move end margins so the mask, progress bar and input text leave room for whatever sits
 * at the right edge.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showKeyboard
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureSearch.databinding.SearchFieldBinding

class SearchField(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private val viewBinding = SearchFieldBinding.inflate(context.layoutInflater, this, true)

    private val editText: TextInputEditText
        get() {
            return viewBinding.searchFieldInputField
        }

    var clearTextIconListener: (() -> Unit)? = null
    var onFocusChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Lazy, so its first value is whatever the input holds at first access. Later values come from
     * the text watcher, which runs on the main thread as LiveData's setValue requires.
     */
    val queryData: MutableLiveData<String> by lazy { MutableLiveData(editText.text.toString()) }

    init {
        setCardBackgroundColor(Color.WHITE)
        // dipF and dip turn these density-independent amounts into pixels, so the card looks the
        // same on any screen density.
        radius = dipF(this, 8)
        cardElevation = dipF(this, 4)
        strokeWidth = dip(this, 2)
        setStrokeColor(Color.WHITE)
        useCompatPadding = true

        with(viewBinding) {
            searchFieldInputLayout.setEndIconOnClickListener {
                clearTextIconListener?.invoke()
            }

            onClick(clickMask) {
                searchFieldInputField.requestFocus()
                context.showKeyboard()
                clickMask.hideView()
                onFocusChangeListener?.invoke(true)
            }

            // Only focus loss is handled here. Focus gain is reported from the mask click, so
            // gaining focus some other way sends no true event.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    onFocusChangeListener?.invoke(false)
                    clickMask.showView()
                }
            }

            onTextChanged(editText) { text ->
                if (text.isEmpty()) hideClearTextIcon() else showClearTextIcon()
                queryData.value = text
            }

            // Emptying the text runs the watcher below, which hides the clear icon and sets
            // queryData to "".
            searchFieldInputLayout.setEndIconOnClickListener { editText.setText("") }

            // Starts with the icon hidden and 8dp margins, whatever the input's initial text.
            hideClearTextIcon()
        }
    }

    /**
     * Clearing focus runs the focus listener, so onFocusChangeListener(false) fires and the mask
     * is shown again.
     */
    fun clearSearchLabelFocus() {
        context.hideKeyboard(editText)
        editText.clearFocus()
    }

    /**
     * A 50dp end margin keeps the mask and progress bar clear of the visible end icon. For
     * example, a tap at the far right reaches the icon rather than the mask.
     */
    fun showClearTextIcon() {
        (viewBinding.clickMask.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginEnd = dip(this@SearchField, 50) }
            .also { viewBinding.clickMask.layoutParams = it }

        (viewBinding.searchFieldProgressBar.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginEnd = dip(this@SearchField, 50) }
            .also { viewBinding.searchFieldProgressBar.layoutParams = it }
        viewBinding.searchFieldInputLayout.isEndIconVisible = true
    }

    /**
     * Returns both margins to 8dp once the icon is gone.
     */
    fun hideClearTextIcon() {
        (viewBinding.clickMask.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginEnd = dip(this@SearchField, 8) }
            .also { viewBinding.clickMask.layoutParams = it }

        (viewBinding.searchFieldProgressBar.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginEnd = dip(this@SearchField, 8) }
            .also { viewBinding.searchFieldProgressBar.layoutParams = it }

        viewBinding.searchFieldInputLayout.isEndIconVisible = false
    }

    /**
     * Pads the input's end by 50dp so typed text does not run under the spinner.
     */
    fun showLoading() {
        viewBinding.searchFieldProgressBar.showView()
        (editText.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginEnd = dip(this@SearchField, 50) }
            .also { editText.layoutParams = it }
    }

    /**
     * Removes that padding again, giving the input its full width.
     */
    fun hideLoading() {
        viewBinding.searchFieldProgressBar.hideView()
        (editText.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginEnd = 0 }
            .also { editText.layoutParams = it }
    }
}
