/*
 * Binds a search result row into the row layout: the hint text as the name, a subtitle shown only
 * when the result has one, and an icon that is loaded from the result or else cleared.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

/**
 * A row of search results (layout row_search_result): the result's hint, its subtitle and icon.
 */
class SearchViewHolder(itemView: View) : BaseViewHolder<SearchResultRow>(itemView) {

    private val name = itemView.findViewById<TextView>(R.id.row_search_result_name)
    private val subtitle = itemView.findViewById<TextView>(R.id.row_search_result_subtitle)
    private val icon = itemView.findViewById<ImageView>(R.id.row_search_result_icon)

    override fun bind(position: Int, entity: SearchResultRow) {
        val result = entity.searchResult
        name.text = result.hintText.getText(itemView.context)
        val subtitleText = result.subtitleText
        if (subtitleText != null) {
            // The subtitle is shown here on purpose, because a recycled holder may have hidden it
            // for an earlier result.
            subtitle.showView()
            subtitle.text = subtitleText.getText(itemView.context)
        } else {
            subtitle.hideView()
        }
        val photo = result.icon
        // Clearing the image when there is no icon keeps a recycled row from showing an earlier
        // result's icon.
        if (photo != null) photo.load(itemView).loadInto(icon) else icon.setImageDrawable(null)
    }
}
