/*
 * Wraps a flow of navigation view events so that collecting it sends every event through
 * NavigationEventFilter. That filter drops voice and sound events while voice is off.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

class AndroidNavigationViewModelSpecialInlinedFilterClosure(
    private val source: Flow<NavigationViewEvent>,
    private val viewModel: AndroidNavigationViewModel,
): Flow<NavigationViewEvent> {
    override suspend fun collect(collector: FlowCollector<NavigationViewEvent>) {
        source.collect(NavigationEventFilter(collector, viewModel))
    }
}
