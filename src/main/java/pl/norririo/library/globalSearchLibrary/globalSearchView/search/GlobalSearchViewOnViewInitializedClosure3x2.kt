/*
 * Stores each GlobalSearchState emitted by a flow on the given view, then renders it.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.searchLibrary.result.SearchResult

internal class GlobalSearchViewOnViewInitializedClosure3x2<T : SearchResult>(
    private val view: GlobalSearchView<T>
) : FlowCollector<GlobalSearchState> {

    override suspend fun emit(value: GlobalSearchState) {
        // Set first, since ViewStateMapCollector reads this field as the base when mapping the
        // next result.
        view.globalSearchState = value
        view.renderState(view.globalSearchState)
    }
}
