/*
 * Callback queued through postOnMap that resumes a cancellable coroutine with the engine, so
 * waitForEngine suspends until an engine exists.
 */
package pl.norririo.mapbox_engine

import android.graphics.Bitmap
import kotlinx.coroutines.CancellableContinuation
import pl.norririo.map_engine.engine.MapEngine
import kotlin.coroutines.resume

internal class MapboxViewWaitForEngineClosure2x1(private val continuation: CancellableContinuation<MapEngine<Bitmap>>) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(it: MapEngine<Bitmap>) {
        continuation.resume(it)
    }

}
