/*
 * Sets the MapboxMap location component to GPS render mode. It is posted to Mapbox after a
 * fine-location request returns true.
 */
package pl.norririo.componentMainMap.features.map

import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap

internal object SetNavigationRenderMode : (MapboxMap) -> Unit {

    override fun invoke(mapboxMap: MapboxMap) {
        mapboxMap.locationComponent.renderMode = RenderMode.GPS
    }
}
