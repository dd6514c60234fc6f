package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState

internal class MainMapNavigationWidgetResetNavigationCameraClosure1x1(
    private val widget: MainMapNavigationWidget
) : () -> Unit {
    override fun invoke() {
        widget.scope.launchWhenCreated {
            delay(500)
            withContext(DispatcherProvider.main) {
                widget.userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_NAVIGATION)
            }
        }
    }
}
