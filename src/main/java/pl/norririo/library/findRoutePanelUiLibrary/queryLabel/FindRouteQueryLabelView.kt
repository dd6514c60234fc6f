/*
 * Card-styled label that shows either a chosen search result or the typed query for the search
 * panel. Setup inflates the layout, styles the card and binds the child views. renderResultOrQuery
 * then stores its inputs and picks one of two render paths. FindRouteLabelDragShadow reads
 * dragHandle to place the drag touch point.
 */
package pl.norririo.library.findRoutePanelUiLibrary.queryLabel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRouteQueryLabelViewBinding
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.hideView as hideViewExtension
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.showView as showViewExtension

class FindRouteQueryLabelView
constructor(
    context: Context,
    attrs: AttributeSet?
) :
    MaterialCardView(context, attrs), QueryLabelView {

    // Hold the last values passed to renderResultOrQuery; nothing else here writes them.
    var result: SearchResult? = null
    var confirmedQuery: String? = null
    private val binder: FindRouteQueryLabelViewBinding
    val dragHandle: ImageView

    override var onFieldClickedListener: (() -> Unit)? = null
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
    override var removeLabelListener: (() -> Unit)? = null

    init {
        layoutInflater.inflate(R.layout.find_route_query_label_view, this, true)
        strokeWidth = dip(1)
        strokeColor = Color.BLACK
        setRadius(dipF(4))
        setCardElevation(dipF(5))
        // The listener is read at click time, so it may be set after construction.
        onClick { onFieldClickedListener?.invoke() }

        // Must follow the inflate above, since binding looks up the child views already attached
        // to this card.
        binder = FindRouteQueryLabelViewBinding.bind(this)
        dragHandle = binder.labelDragView
    }

    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?){
        this.result = result
        this.confirmedQuery = confirmedQuery
        // A non-null result wins; the query shows only when result is null.
        if (result != null) renderResult(result)  else renderQuery(confirmedQuery)
    }

    private fun renderQuery(currentQuery: String?){
        // A null or blank query shows the search icon at 0.65 alpha with the generic search text;
        // otherwise the icon is hidden and the query itself is shown.
        val text =  if (currentQuery.isNullOrBlank()) {
            binder.labelPhotoView.showView()
            binder.labelPhotoView.setImageResource(R.drawable.global_search_ic_search)
            binder.labelPhotoView.alpha = 0.65f
            resources.getString(R.string.search)
        } else {
            binder.labelPhotoView.hideView()
            currentQuery
        }
        binder.labelTextView.text = text
    }

    private fun renderResult(result: SearchResult) {
        binder.labelTextView.text = result.selectedResultText.getText(context)
        val icon = result.icon
        if (icon != null){
            // Reset because renderQuery may have left this same view at 0.65.
            binder.labelPhotoView.alpha = 1f
            binder.labelPhotoView.showView()
            icon.load(this).loadInto(binder.labelPhotoView)
        } else {
            binder.labelPhotoView.hideView()
        }
    }

    // The aliases matter: a bare showView() here would resolve to this member rather than the
    // extension and recurse.
    override fun showView() = showViewExtension()
    override fun hideView() = hideViewExtension()
}
