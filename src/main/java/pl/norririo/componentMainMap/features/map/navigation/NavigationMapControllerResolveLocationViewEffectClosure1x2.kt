/*
 * Map callback that picks the location component's render mode from the navigation state: GPS
 * while navigating, COMPASS otherwise. Each call reads the current state.
 */
package pl.norririo.componentMainMap.features.map.navigation

import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap

class NavigationMapControllerResolveLocationViewEffectClosure1x2 constructor(
    private val controller: NavigationMapController
) : (MapboxMap) -> Unit {
    override fun invoke(mapboxMap: MapboxMap) {
        if (controller.androidNavigationViewModel.isNavigating) {
            mapboxMap.locationComponent.renderMode = RenderMode.GPS

        } else {
            mapboxMap.locationComponent.renderMode = RenderMode.COMPASS
        }
    }
}
