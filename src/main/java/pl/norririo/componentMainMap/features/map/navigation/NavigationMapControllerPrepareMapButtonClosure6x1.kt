/*
 * Rotate-gesture listener that forwards each rotation step and the gesture's end to the
 * controller's onRotationChanged with the engine; gesture start does nothing, so the first update
 * comes with the first rotation.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.listeners.RotateGestureListener

class NavigationMapControllerPrepareMapButtonClosure6x1 constructor(
    private val controller: NavigationMapController,
    private val engine: MapEngine<Bitmap>
) : RotateGestureListener {
    override fun onGestureEnd() {
        controller.onRotationChanged(engine)
    }

    override fun onGestureStart() {}

    override fun onRotate() {
        controller.onRotationChanged(engine)
    }
}
