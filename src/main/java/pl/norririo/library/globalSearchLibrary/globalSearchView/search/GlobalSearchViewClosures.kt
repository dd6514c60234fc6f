package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.searchLibrary.result.SearchResult

// Maps each result of the view to its next state
internal class GlobalSearchViewOnViewInitializedClosure3x1<T : SearchResult>(
    private val view: GlobalSearchView<T>
) : suspend (FlowCollector<GlobalSearchState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GlobalSearchState>) {
        view.resultFlow.collect(ViewStateMapCollector(collector, view))
    }
}

// Sends each typed query to the query flow
internal class GlobalSearchViewGetQueryFlowClosure1x1(private val scope: ProducerScope<String>) : (String) -> Unit {
    override fun invoke(query: String) {
        scope.trySend(query)
    }
}

// Stops listening to the query view when the query flow ends
internal class GlobalSearchViewGetQueryFlowClosure1x2(private val view: GlobalSearchView<*>) : () -> Unit {
    override fun invoke() {
        view.queryView.queryChangedListener = null
    }
}

internal class GlobalSearchViewInitializeListClosure(private val view: GlobalSearchView<*>) : (SearchResultRow) -> Unit {
    override fun invoke(row: SearchResultRow) = view.onRowSelected(row)
}
