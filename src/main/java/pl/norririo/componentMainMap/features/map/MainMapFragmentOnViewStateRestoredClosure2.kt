/*
 * Turns off rotate gestures and the compass in the given MapboxMap's UI settings.
 */
package pl.norririo.componentMainMap.features.map

import com.mapbox.mapboxsdk.maps.MapboxMap

internal object MainMapFragmentOnViewStateRestoredClosure2 : (MapboxMap) -> Unit {

    override fun invoke(mapbox: MapboxMap) {
        mapbox.uiSettings.isRotateGesturesEnabled = false
        mapbox.uiSettings.isCompassEnabled = false
    }
}
