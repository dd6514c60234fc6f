/*
 * Provides the navigation panel's search view. It gives a base global search view the query field
 * and result list from its own layout, sets the list up with a vertical linear layout, dividers
 * and navigation rows, and shows a toast when a query is rejected as empty. The base class drives
 * the search, and this class only supplies views and list setup through its overrides.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.NoLabelGlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.toast

class NavigationGlobalSearchView(context: Context, attrs: AttributeSet) :
    NoLabelGlobalSearchView<SearchNavigationResult>(context, attrs) {

    override fun getQueryView(): QueryView =
        findViewById<DefaultQueryView>(R.id.global_search_query)

    override fun getResultList(): SearchResultList =
        findViewById<SearchResultList>(R.id.global_search_result_list)

    override val layoutId: Int = R.layout.simple_global_search_view

    /**
     * This block sits after the layoutId initializer because Kotlin runs initializers and init
     * blocks in declaration order, so layoutId already holds its value when onViewInitialized
     * runs.
     */
    init {
        onViewInitialized()
    }

    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        // Each new row inflates the navigation row layout without attaching it, since RecyclerView
        // adds the row itself.
        val holderManager = SimpleViewHolderManager<SearchResultRow> { parent ->
            val view = layoutInflater.inflate(R.layout.row_navigation_search_result, parent, false)
            NavigationSearchViewHolder(view)
        }
        val layoutManager = LinearLayoutManager(context)
        // The divider takes its orientation from the layout manager, so dividers follow the list
        // direction.
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        searchResultList.initialize(holderManager, layoutManager)
        searchResultList.addItemDecoration(dividerItemDecoration)
    }

    override fun showEmptyQueryMessage() {
        val string = context.getString(R.string.global_search_bad_query)
        context.toast(string)
    }
}
