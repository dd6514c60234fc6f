/*
 * Sets the map's location component to render the user's location in the SDK's GPS render mode.
 */
package pl.norririo.library.navigationViewLibrary.map

import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap

internal object MapControllerResolveLocationViewEffectClosure6x1 : (MapboxMap) -> Unit {

    override fun invoke(map: MapboxMap) {
        map.locationComponent.renderMode = RenderMode.GPS
    }
}
