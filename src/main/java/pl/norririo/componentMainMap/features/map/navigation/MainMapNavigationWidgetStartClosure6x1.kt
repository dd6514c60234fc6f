/*
 * Draws navigation progress on the map. Each emitted NavigationViewState is passed to the
 * MapDrawer render call that matches its state, and the shared UserPolylineCreator is supplied for
 * the navigating and off-route cases.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.map.UserPolylineCreator

internal class MainMapNavigationWidgetStartClosure6x1(
    private val mapDrawer: MapDrawer,
    private val userPolylineCreator: UserPolylineCreator
) : FlowCollector<NavigationViewState> {

    override suspend fun emit(state: NavigationViewState) {
        when (state.state) {
            is NavigationState.Navigating -> {
                mapDrawer.renderNavigationState(
                    state,
                    userPolylineCreator
                )
            }

            // A finished route is rendered from the state alone, with no polyline creator.
            NavigationState.Finished -> {
                mapDrawer.renderFinishedState(state)
            }

            is NavigationState.OutOfRoute -> {
                mapDrawer.renderOutOfRoute(state, userPolylineCreator)
            }

            // With no state, nothing is drawn, and nothing is cleared here either.
            null -> Unit
        }
    }
}
