/*
 * Supplies the concrete layout and child views for a generic search view over SearchResult items.
 * It finds the label card, the query input and the result list by id. It sets up the result list
 * with row view holders, a linear layout and dividers, and reports an empty query with a toast.
 * The label size and position come from whichever of the label or the query input is currently
 * visible.
 */
package pl.norririo.componentMainMap.features.welcome.globalSearch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.componentMainMap.R
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.globalSearchUiLibrary.SearchViewHolder
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.toast

class WelcomeScreenGlobalSearch(context: Context, attrs: AttributeSet) :
    GlobalSearchView<SearchResult>(context, attrs) {

    @get:LayoutRes
    override val layoutId: Int get() = R.layout.welcome_global_search_view

    /**
     * While the label card is visible its height is reported; otherwise the query input's height
     * is reported instead.
     */
    override val labelHeight: Int get() =
        if (queryLabelView.visibility == View.VISIBLE) queryLabelView.height
        else findViewById<DefaultQueryView>(R.id.global_search_query).height

    /**
     * Adds this view's own y in its parent to the chosen child's y inside it, then truncates to
     * Int; e.g. y = 100f and label y = 16.5f give 116.
     */
    override val labelGlobalY: Int get() = (y + if (queryLabelView.visibility == View.VISIBLE) queryLabelView.y
    else (findViewById<DefaultQueryView>(R.id.global_search_query).y)).toInt()

    /**
     * The lookup is deferred to first access and then cached, so later reads skip findViewById.
     */
    override val queryLabelView: WelcomeScreenQueryLabelView by lazy {
        findViewById<WelcomeScreenQueryLabelView>(R.id.welcome_search_label)
    }

    override val queryView: QueryView by lazy { findViewById<DefaultQueryView>(R.id.global_search_query) }

    override val resultList: SearchResultList by lazy { findViewById<SearchResultList>(R.id.global_search_result_list) }

    /**
     * Each row inflates row_search_result without attaching it to the parent and wraps it in a
     * SearchViewHolder. The default LinearLayoutManager is vertical, so passing its orientation
     * makes the dividers run between rows.
     */
    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        val manager = SimpleViewHolderManager<SearchResultRow> { parent ->
            val view = layoutInflater.inflate(R.layout.row_search_result, parent, false)
            SearchViewHolder(view)
        }
        val layoutManager = LinearLayoutManager(context)
        val decoration = DividerItemDecoration(context, layoutManager.orientation)
        resultList.initialize(manager, layoutManager)
        resultList.addItemDecoration(decoration)
    }

    override fun showEmptyQueryMessage() {
        context.toast(context.getString(R.string.global_search_bad_query))
    }

    /**
     * onViewInitialized is the base class hook. With saving disabled, Android neither saves nor
     * restores this view's instance state.
     */
    init {
        onViewInitialized()
        isSaveEnabled = false
    }
}
