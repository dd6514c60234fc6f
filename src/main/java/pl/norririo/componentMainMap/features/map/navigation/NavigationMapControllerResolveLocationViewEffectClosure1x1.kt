/*
 * Suspend block run in a coroutine scope that asks for location permission. Only a FINE result
 * shows the user marker and then moves the camera with the stored position update. Coarse or
 * denied results skip both steps without any other action.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

class NavigationMapControllerResolveLocationViewEffectClosure1x1 constructor(
    private val controller: NavigationMapController,
    private val engine: MapEngine<Bitmap>,
    private val positionUpdate: CameraPositionUpdate
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (controller.permissions.requestLocation() == LocationPermission.FINE) {
            // The marker is shown before the camera moves.
            engine.showUserLocationMarker()
            engine.updateCamera(positionUpdate)
        }
    }
}
