/*
 * Callback queued through postOnMapbox that resumes a cancellable coroutine with the MapboxMap
 * when the callback runs.
 */
package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class MapboxViewWaitForMapboxMapClosure2x1(private val continuation: CancellableContinuation<MapboxMap>) : (MapboxMap) -> Unit {
    override fun invoke(it: MapboxMap) {
        continuation.resume(it)
    }

}
