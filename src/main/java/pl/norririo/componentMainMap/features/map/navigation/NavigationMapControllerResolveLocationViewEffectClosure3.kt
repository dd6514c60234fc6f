/*
 * Callback holding one prebuilt camera position update, which it applies to whichever map engine
 * is passed to each call.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

class NavigationMapControllerResolveLocationViewEffectClosure3(private val positionUpdate: CameraPositionUpdate) :
    (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        engine.updateCamera(positionUpdate)
    }
}
