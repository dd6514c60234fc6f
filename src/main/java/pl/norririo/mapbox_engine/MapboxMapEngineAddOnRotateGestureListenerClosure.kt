/*
 * Forwards Mapbox rotate-gesture callbacks to an engine RotateGestureListener: begin becomes
 * onGestureStart, each rotation step becomes onRotate, and end becomes onGestureEnd. The detector
 * is dropped, so listeners receive no angle or pivot.
 */
package pl.norririo.mapbox_engine

import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import pl.norririo.map_engine.listeners.RotateGestureListener

class MapboxMapEngineAddOnRotateGestureListenerClosure internal constructor(private val onRotateGestureListener: RotateGestureListener) : MapboxMap.OnRotateListener {
    override fun onRotate(detector: RotateGestureDetector) {
        onRotateGestureListener.onRotate()
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
        onRotateGestureListener.onGestureEnd()
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {
        onRotateGestureListener.onGestureStart()
    }
}
