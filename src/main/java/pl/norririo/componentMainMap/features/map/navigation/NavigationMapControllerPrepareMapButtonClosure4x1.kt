/*
 * Reacts to the user moving the map: it launches a lifecycle-bound coroutine for the
 * location-marker check, then notifies both view models.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.map_engine.engine.MapEngine

class NavigationMapControllerPrepareMapButtonClosure4x1 constructor(
    private val controller: NavigationMapController,
    private val engine: MapEngine<Bitmap>
) : () -> Unit {
    override fun invoke() {
        // The marker appears only if fine location is granted and navigation is active; coarse or
        // denied leaves it hidden.
        controller.lifecycleScope.launchWhenCreated {
            if (controller.permissions.requestLocation() == LocationPermission.FINE) {
                if (controller.androidNavigationViewModel.isNavigating) {
                    engine.showUserLocationMarker()
                }
            }
        }
        // Runs without waiting for the launched coroutine.
        controller.userLocationViewModel.onUserMovedMap()
        controller.androidNavigationViewModel.showResetCameraButton()
    }
}
