/*
 * Stops camera following, then moves the engine's camera to a position fixed at construction,
 * padded at the bottom by two thirds of the screen height in dp.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapNavigationWidgetStartClosure5x1x3(
    private val mapController: NavigationMapController,
    private val widget: MainMapNavigationWidget,
    private val position: LatLngAlt
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(it: MapEngine<Bitmap>) {
        mapController.stopFollowing()
        val screenHeight = widget.context.resources.configuration.screenHeightDp
        // Example: a 600 dp tall screen gives 600 * 2 / 3.0 = 400.0, truncated by toInt to 400.
        it.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLng = position,
                paddingBottom = (screenHeight * (2 / 3.0)).toInt(),
            )
        )
    }
}
