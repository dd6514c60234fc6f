/*
 * Callback over a map engine that first resets the navigating zoom on the controller and then
 * updates the user-location button state held by the widget's view model.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapNavigationWidgetInitNavigationCameraClosure(
    private val mapController: NavigationMapController,
    private val isFollowNavigationCameraEnabled: Boolean,
    private val widget: MainMapNavigationWidget
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(it: MapEngine<Bitmap>) {
        mapController.resetNavigatingZoom()
        // Fixed at construction, so every call picks the same state.
        val state =
            if (isFollowNavigationCameraEnabled) UserLocationButtonState.FOLLOW_NAVIGATION else UserLocationButtonState.FOLLOW_LOCATION
        widget.userLocationViewModel.setButtonState(state)
    }
}
