/*
 * Applies one location-state update to a navigation view model, as a suspend function whose scope
 * argument is unused. A successful fix starts navigation if needed and then forwards the location.
 * Disabled, no-permission and no-location states go to the view as results, and other states are
 * ignored.
 */
package pl.norririo.library.navigationEngine.viewModel

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewResult

internal class NavigationViewModelNewLocationStateClosure(
    private val locationState: LocationState,
    private val viewModel: NavigationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (locationState) {
            is LocationState.Success -> {
                // Navigation is started lazily on the first successful location
                if (viewModel.wasStarted.not()) {
                    // Runs before newLocation so the first fix reaches a navigation that has
                    // already started.
                    viewModel.startNavigation()
                }
                val location = locationState.location
                viewModel.newLocation(location)
            }

            LocationState.Disabled, LocationState.NoPermission, LocationState.NoLocation -> viewModel.sendResult(
                NavigationViewResult.NewLocationState(locationState)
            )

            else -> { /*doNothing*/ }
        }
    }
}
