/*
 * Shows the whole route on the map engine: resets the navigating zoom, sets the button to IDLE,
 * levels the camera, then fits it to the route trace.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.navigationViewLibrary.AndroidNavigationEvent
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapNavigationWidgetStartClosure5x1x1(
    private val mapController: NavigationMapController,
    private val widget: MainMapNavigationWidget,
    private val event: AndroidNavigationEvent
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        mapController.resetNavigatingZoom()
        widget.userLocationViewModel.setButtonState(UserLocationButtonState.IDLE, false)
        engine.updateCamera(CameraPositionUpdate.WithAttributes(bearing = 0.0, tilt = 0.0)) {
            // The event must be ShowFullRoute; any other event type makes this cast throw
            // ClassCastException.
            val trace = (event as AndroidNavigationEvent.ShowFullRoute).trace
            val padding = widget.context.dip(140)
            // Requested inside the first update's lambda, so the fit comes after bearing and tilt
            // are set to 0.
            engine.updateCamera(
                CameraPositionUpdate.ToPointList(
                    trace,
                    padding,
                    true,
                )
            )
        }
    }
}
