/*
 * Suspending action that moves the search view to a label, and can first push the default query
 * results into the view model's results channel; the coroutine scope it receives is unused.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import kotlinx.coroutines.CoroutineScope

internal class FindRouteTopPanelViewModelMoveSearchViewToClosure(
    private val shouldLoadDefaultResults: Boolean,
    private val viewModel: FindRouteTopPanelViewModel,
    private val ongoingQuery: String,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without the flag, the move happens at once. With it, the move runs only after the send
        // has returned.
        if(!shouldLoadDefaultResults) {
            viewModel.doMoveSearchViewToLabel(ongoingQuery, id)
            return
        }
        // Empty query loads the default results
        viewModel.resultsChannel.send(
            viewModel.searchEngine.query("")
        )
        // Both branches end with the same move, using the query and id captured at construction.
        viewModel.doMoveSearchViewToLabel(ongoingQuery, id)
    }

}
