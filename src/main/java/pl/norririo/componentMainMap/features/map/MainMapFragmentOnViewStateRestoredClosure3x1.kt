/*
 * Zooms the camera in by one level with animation, keeping its current latitude and longitude.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

internal object MainMapFragmentOnViewStateRestoredClosure3x1 : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(engine: MapEngine<Bitmap>) {

        // Zoom is read once, and latitude and longitude each come from their own getCameraPosition
        // call. For example, zoom 12 at a given centre becomes an animated move to zoom 13 at that
        // same centre.
        val zoom = engine.getCameraPosition().zoom

        engine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLng = BaseLatLngAlt(
                    latitude = engine.getCameraPosition().latitude,
                    longitude = engine.getCameraPosition().longitude
                ),
                zoom = zoom + 1,
                animate = true
            )
        )
    }
}
