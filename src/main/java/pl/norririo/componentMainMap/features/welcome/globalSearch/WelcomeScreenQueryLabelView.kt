/*
 * Draws a card that shows either a selected search result, as text plus an optional icon, or the
 * confirmed query text. It has one trailing action image that can start a search or remove the
 * label, and actionButtonPolicy decides whether that image appears. renderResultOrQuery is the
 * entry point: it stores its inputs, picks the action image, then fills the text and photo. A tap
 * on the card calls onFieldClickedListener and a tap on the remove icon calls removeLabelListener.
 * Both listeners are read at click time, so they can be set after construction.
 */
package pl.norririo.componentMainMap.features.welcome.globalSearch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import pl.norririo.componentMainMap.R
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

class WelcomeScreenQueryLabelView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs),
    QueryLabelView {

    /**
     * The click lambda reads onFieldClickedListener only when the card is tapped, so that listener
     * being null during init causes no problem.
     */
    init {
        layoutInflater.inflate(R.layout.welcome_query_label_view, this, true)
        strokeWidth = dip(0)
        radius = dipF(4)
        cardElevation = dipF(6)
        onClick {
            onFieldClickedListener?.invoke()
        }
    }

    /**
     * The policy is only checked inside renderResultOrQuery, so a change takes effect on the next
     * render.
     */
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    override var onFieldClickedListener: (() -> Unit)? = null

    override var removeLabelListener: (() -> Unit)? = null

    var result: SearchResult? = null

    var confirmedQuery: String? = null

    /**
     * The search variant of the single action image; when the policy disallows search the image is
     * hidden, so nothing is clickable there.
     */
    private fun setSearchEndIcon() {
        if (actionButtonPolicy.canShowSearch) {
            findViewById<ImageView>(R.id.label_action_view)
                .apply {
                    showView()
                    setImageResource(R.drawable.global_search_ic_search)
                    onClick {
                        onFieldClickedListener?.invoke()
                    }
                    contentDescription = context.getString(R.string.clear_2)
                }
        } else {
            findViewById<ImageView>(R.id.label_action_view).hideView()
        }
    }

    /**
     * Same action image as the search variant, but a tap here calls removeLabelListener instead of
     * opening the field.
     */
    private fun setCloseEndIcon() {
        if (actionButtonPolicy.canShowRemove) {
            findViewById<ImageView>(R.id.label_action_view)
                .apply {
                    showView()
                    setImageResource(R.drawable.global_search_ic_close)
                    contentDescription = context.getString(R.string.search)
                    onClick {
                        removeLabelListener?.invoke()
                    }
                }
        } else {
            findViewById<ImageView>(R.id.label_action_view).hideView()
        }
    }

    /**
     * Picks the view state from its inputs. If result is non-null, it shows the close icon and the
     * result. If result is null and the query is non-blank, it shows the close icon and the query.
     * If both are absent, e.g. (null, "  "), it shows the search icon and placeholder text.
     */
    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        println("Rendering result $result and query $confirmedQuery")
        if (this.result == null)
            if (confirmedQuery.isNullOrBlank()) setSearchEndIcon()
            else setCloseEndIcon()
        else setCloseEndIcon()
        if (this.result != null)
            renderResult(this.result!!)
        else renderQuery(this.confirmedQuery)
    }

    /**
     * A null or blank query falls back to the search string as placeholder text. The photo is
     * hidden because a query has no icon.
     */
    private fun renderQuery(confirmedQuery: String?) {
        var query = confirmedQuery
        if (confirmedQuery.isNullOrBlank()) query = resources.getString(R.string.search)
        findViewById<TextView>(R.id.label_text_view).text = query
        findViewById<ImageView>(R.id.label_photo_view).hideView()
    }

    /**
     * The photo view is hidden whenever the result has no icon, so an icon from an earlier result
     * does not stay on screen.
     */
    private fun renderResult(result: SearchResult) {
        findViewById<TextView>(R.id.label_text_view).text = result.selectedResultText.getText(context)
        val icon = result.icon
        if(icon != null) {
            findViewById<ImageView>(R.id.label_photo_view).showView()
            icon.load(this).loadInto(findViewById(R.id.label_photo_view))
        } else {
            findViewById<ImageView>(R.id.label_photo_view).hideView()
        }
    }

    // Cast to View so the library extension is called instead of this member
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }
}
