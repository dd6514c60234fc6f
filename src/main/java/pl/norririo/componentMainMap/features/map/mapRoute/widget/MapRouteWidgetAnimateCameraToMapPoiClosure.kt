/*
 * Map-engine callback that moves the camera to the stored POI's position at point zoom, animated
 * over 100 milliseconds. Because the POI is captured at construction, the object can be passed
 * wherever a plain engine function is expected.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.graphics.Bitmap
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

internal class MapRouteWidgetAnimateCameraToMapPoiClosure(private val poi: MapRoutePoi) :
    (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        engine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLng = poi.position,
                animate = true,
                duration = 100.toDuration(DurationUnit.MILLISECONDS)
            )
        )
    }
}
