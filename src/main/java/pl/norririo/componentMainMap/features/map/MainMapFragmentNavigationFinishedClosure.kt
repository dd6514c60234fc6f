/*
 * Sets the map's location component to COMPASS render mode, as a function value taking a
 * MapboxMap.
 */
package pl.norririo.componentMainMap.features.map

import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap

internal object MainMapFragmentNavigationFinishedClosure : (MapboxMap) -> Unit {

    override fun invoke(map: MapboxMap){
        map.locationComponent.renderMode = RenderMode.COMPASS
    }
}
