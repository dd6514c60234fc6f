package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine

internal object MainMapFragmentOnViewStateRestoredClosure3x1 : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(engine: MapEngine<Bitmap>) {

        val zoom = engine.cameraPosition.zoom

        engine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLngAlt = BaseLatLngAlt(
                    latitude = engine.cameraPosition.latitude,
                    longitude = engine.cameraPosition.longitude
                ),
                zoom = zoom + 1,
                animated = true
            )
        )
    }
}
