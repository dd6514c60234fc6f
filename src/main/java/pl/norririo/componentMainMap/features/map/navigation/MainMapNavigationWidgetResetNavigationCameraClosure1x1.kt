/*
 * Schedules on the widget's scope a delayed switch of the user-location button back to
 * FOLLOW_NAVIGATION; invoke returns at once, before the change happens.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState

internal class MainMapNavigationWidgetResetNavigationCameraClosure1x1(
    private val widget: MainMapNavigationWidget
) : () -> Unit {
    override fun invoke() {
        widget.scope.launchWhenCreated {
            delay(500)
            withContext(DispatcherProvider.Main) {
                // Set on DispatcherProvider.Main, after the 500 ms delay has elapsed.
                widget.userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_NAVIGATION)
            }
        }
    }
}
