/*
 * Map-engine callback that passes a camera update sequence, fixed at construction, to the engine's
 * updateCamera each time it is invoked.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.graphics.Bitmap
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.engine.MapEngine

internal class MapRouteWidgetAnimateCameraToMapRouteClosure(
    private val sequence: CameraUpdateSequence
) : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(it: MapEngine<Bitmap>) {
        it.updateCamera(sequence)
    }
}
