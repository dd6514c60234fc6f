/*
 * Adapts a flow of navigation view states into a flow of their non-null navigation states.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

// Passes on only the view states that carry a navigation state.
class MainMapNavigationWidgetStartInvokeSuspendInlinedMapNotNullClosure3x1(private val flow: Flow<NavigationViewState>) :
    Flow<NavigationState> {
    /**
     * Each collect starts a fresh collection of the upstream flow; nothing is cached or shared
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<NavigationState>) =
        flow.collect(object : FlowCollector<NavigationViewState> {
            override suspend fun emit(value: NavigationViewState) {
                // A null state is dropped without emitting.
                value.state?.let {
                    collector.emit(it)
                }
            }
        })
}
