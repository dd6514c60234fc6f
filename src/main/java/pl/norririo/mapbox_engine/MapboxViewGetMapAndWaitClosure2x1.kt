/*
 * Resumes a suspended coroutine with the MapboxMap once the view reports it ready, turning
 * getMapAsync into a suspending call.
 */
package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MapboxViewGetMapAndWaitClosure2x1(private val continuation: Continuation<MapboxMap>) : OnMapReadyCallback {
    override fun onMapReady(it: MapboxMap) {
        continuation.resume(it)
    }
}
