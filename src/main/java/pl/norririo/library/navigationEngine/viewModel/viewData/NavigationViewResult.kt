/*
 * Results that each build the next NavigationViewState by copying the previous one with only their
 * own fields replaced, so any field a result does not carry keeps its earlier value.
 */
package pl.norririo.library.navigationEngine.viewModel.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.RouteForNavigation

sealed class NavigationViewResult : ViewResult<NavigationViewState> {

    /**
     * Both fields are private, so only toViewState reads them.
     */
    data class NewState(
        private val navState: NavigationState,
        private val locationState: LocationState
    ) : NavigationViewResult() {

        override fun toViewState(previousState: NavigationViewState): NavigationViewState {
            // The route is not replaced here, so a route set earlier by Started carries through
            // every later NewState.
            return previousState.copy(state = navState, locationState = locationState)
        }
    }

    data class NewLocationState(
        private val locationState: LocationState
    ) : NavigationViewResult() {
        override fun toViewState(previousState: NavigationViewState): NavigationViewState {
            return previousState.copy(locationState = locationState)
        }
    }

    data class Started(
        val routeForNavigation: RouteForNavigation
    ) : NavigationViewResult() {
        override fun toViewState(previousState: NavigationViewState): NavigationViewState {
            // Leaves state and locationState as they were, so a new route does not clear earlier
            // navigation or location data.
            return previousState.copy(routeForNavigation = routeForNavigation)
        }
    }
}
