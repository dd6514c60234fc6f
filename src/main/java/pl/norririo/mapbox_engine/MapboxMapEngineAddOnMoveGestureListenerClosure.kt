/*
 * Forwards Mapbox move-gesture callbacks to an engine MoveGestureListener: begin becomes
 * onGestureStart, each move becomes onMove, and end becomes onGestureEnd. The gesture detector is
 * not passed on, so listeners get no movement details.
 */
package pl.norririo.mapbox_engine

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import pl.norririo.map_engine.listeners.MoveGestureListener

class MapboxMapEngineAddOnMoveGestureListenerClosure internal constructor(private val onMoveGestureListener: MoveGestureListener) : MapboxMap.OnMoveListener {
    override fun onMove(detector: MoveGestureDetector) {
        onMoveGestureListener.onMove()
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        onMoveGestureListener.onGestureEnd()
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
        onMoveGestureListener.onGestureStart()
    }
}
