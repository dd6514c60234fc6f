/*
 * Applies an engine camera update to a MapboxMap. The update is first converted against the
 * current camera position and the global paddings, then either animated or applied at once. The
 * caller's optional callback runs when Mapbox finishes or cancels.
 */
package pl.norririo.mapbox_engine.camera

import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapbox_engine.converter.toCameraUpdate

class MapboxCameraUpdater internal constructor(private val mapboxMap: MapboxMap) {

    /**
     * Example: a requested duration of 300 ms becomes 500 ms here; only whole milliseconds are
     * kept, so any fraction of a millisecond is dropped.
     */
    private val CameraPositionUpdate.wholeAnimationDurationMillis
        get() = wholeAnimationDuration.inWholeMilliseconds.toInt()

    // A requested duration is extended by 200 ms; otherwise the default duration is used.
    private val CameraPositionUpdate.wholeAnimationDuration: Duration
        get() = duration?.plus(200.milliseconds) ?: CameraPositionUpdate.defaultAnimationDuration

    fun update(
        cameraPositionUpdate: CameraPositionUpdate,
        globalPaddingLeft: Int,
        globalPaddingTop: Int,
        globalPaddingRight: Int,
        globalPaddingBottom: Int,
        onFinished: (() -> Unit)?,
    ) {
        val lastCameraPosition = mapboxMap.cameraPosition
        // A null conversion, which happens for a point-list update without bounds, returns early
        // here, so onFinished is never called in that case.
        val update = cameraPositionUpdate.toCameraUpdate(
            lastCameraPosition,
            globalPaddingLeft, globalPaddingTop, globalPaddingRight, globalPaddingBottom,
        ) ?: return
        // Finish and cancel both invoke the same callback, so the caller cannot tell them apart.
        val callback = object : MapboxMap.CancelableCallback {
            override fun onCancel() {
                onFinished?.invoke()
            }

            override fun onFinish() {
                onFinished?.invoke()
            }
        }
        if (cameraPositionUpdate.animate) {
            mapboxMap.animateCamera(update, cameraPositionUpdate.wholeAnimationDurationMillis, callback)
        } else {
            mapboxMap.moveCamera(update, callback)
        }
    }
}
