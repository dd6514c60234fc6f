/*
 * Shows either a chosen search result (its text plus an optional icon) or a confirmed query string
 * inside a bordered card, with one end action button that acts as either search or remove.
 * renderResultOrQuery is the entry point: it stores both inputs, picks the end button's role, and
 * then fills the text and photo views. The same label_action_view serves both roles, so each
 * render overwrites its icon, description and click handler. Tapping anywhere on the card, or on
 * the search button, goes to onFieldClickedListener, while the remove button goes to
 * removeLabelListener.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import kotlinx.android.synthetic.main.query_label_view.view.*
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

class DefaultQueryLabelView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs),
    QueryLabelView {


    /**
     * Copies of the inputs from the last renderResultOrQuery call; this class writes them but
     * never reads them back.
     */
    var confirmedQuery: String? = null
    var result: SearchResult? = null

    /**
     * Read only inside the end-icon helpers, so a new policy shows on screen only after the next
     * renderResultOrQuery call.
     */
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    override var removeLabelListener: (() -> Unit)? = null
    override var onFieldClickedListener: (() -> Unit)? = null

    init {
        getLayoutInflater().inflate(R.layout.query_label_view, this, true)

        strokeWidth = dip(1)
        strokeColor = Color.BLACK
        radius = dipF(4)
        cardElevation = dipF(5)

        onClick { onFieldClickedListener?.invoke() } //when clicked on whatever in label
    }

    /**
     * If the policy forbids the role, the button is hidden rather than switched to the other role,
     * so the label can end up with no action button at all.
     */
    private fun setSearchEndIcon() {
        if (actionButtonPolicy.canShowSearch) {
            label_action_view.showView()
            label_action_view.setImageResource(R.drawable.global_search_ic_search)
            label_action_view.contentDescription = label_action_view.context.getString(R.string.search)
            label_action_view.onClick { onFieldClickedListener?.invoke() }
        } else {
            label_action_view.hideView()
        }
    }


    private fun setCloseEndIcon() {
        if (actionButtonPolicy.canShowRemove) {
            label_action_view.showView()
            label_action_view.setImageResource(R.drawable.global_search_ic_close)
            label_action_view.contentDescription = label_action_view.context.getString(R.string.close)
            label_action_view.onClick { removeLabelListener?.invoke() }
        } else {
            label_action_view.hideView()
        }
    }



    @SuppressLint("SetTextI18n")
    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        println("Rendering result $result and query $confirmedQuery")

        // End-button choice: with no result and a blank query (null, "" or "  "), the search icon
        // is shown. Any result, or a query such as "cats", gives the remove icon.
        if (result == null) {
            if (confirmedQuery.isNullOrBlank()) {
                setSearchEndIcon()
            } else {
                setCloseEndIcon()
            }
        } else {
            setCloseEndIcon()
        }

        // When both a result and a query are given, the result's text and icon win for display,
        // though the remove icon was chosen either way.
        if (result != null) {
            renderResult(result)
        } else {
            renderQuery(confirmedQuery)
        }
    }

    private fun renderQuery(confirmedQuery: String?) {
        // A blank query falls back to the "search" string, so the label never shows empty text.
        label_text_view.text =
            (if (confirmedQuery.isNullOrBlank()) resources.getString(R.string.search) else confirmedQuery)

        label_photo_view.hideView()

    }

    private fun renderResult(result: SearchResult) {
        label_text_view.text = result.selectedResultText.getText(context)
        val icon = result.icon
        if (icon != null) {
            label_photo_view.showView()
            // The icon loads against this view and goes into label_photo_view; the photo view is
            // shown before loading starts.
            icon.load(this@DefaultQueryLabelView).loadInto(label_photo_view)
        } else {
            label_photo_view.hideView()
        }
    }

    /**
     * The cast makes the call resolve to the View extension function instead of recursing into
     * this override.
     */
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }



}
