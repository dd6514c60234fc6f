/*
 * Turns each emitted value into a GlobalSearchState derived from the view's current state and
 * forwards it to the wrapped collector.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult

class ViewStateMapCollector<T>(
    private val collector: FlowCollector<GlobalSearchState>,
    private val view: GlobalSearchView<*>
) : FlowCollector<T> {

    /**
     * Values must be GlobalSearchViewResult; any other type makes the cast throw
     * ClassCastException.
     */
    override suspend fun emit(value: T) {
        (value as GlobalSearchViewResult).toViewState(view.globalSearchState).let { state ->
            collector.emit(state)
        }
    }
}
