/*
 * Places one map marker per route sketch point, with each icon taken from a photo chosen by the
 * point's index. Subclasses supply the photo factory and a fallback photo. Each showMarkers call
 * waits for the map engine, removes the markers it added on the previous call, and replaces the
 * list with the newly added ones.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import android.content.Context
import android.graphics.Bitmap

import java.util.UUID

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

abstract class PhotoCreatorFindRouteMarkers(
    val context: Context,
    val mapView: MapView<Bitmap>
) : FindRouteMarkers {

    abstract val photoCreator: (Int) -> Photo
    abstract val defaultPhoto: Photo

    /**
     * Holds only the markers added by the latest showMarkers call, so that the next call can
     * remove them before adding new ones.
     */
    protected var markers: List<Marker> = mutableListOf()

    override suspend fun showMarkers(sketchPoints: List<FindRouteSketchPoint>) {
        val engine = mapView.waitForEngine()
        markers.forEach { engine.removeMarker(it) }
        markers = sketchPoints
            .map {
                asMarkerOption(
                    sketchPoint = it,
                    bitmap = getIconFromIndex(it.index)
                )
            }
            .map { engine.addMarker(it) }
    }

    protected open fun asMarkerOption(sketchPoint: FindRouteSketchPoint, bitmap: Bitmap): MarkerOptions<Bitmap> {
        return MarkerOptions(
            position = sketchPoint.findRoutePoint.position,
            icon = bitmap,
            anchorType = AnchorType.ANCHORED,
            iconId = UUID.randomUUID().toString(),
            zIndex = 1f
        )
    }

    // Falls back to the default photo when the created one yields no bitmap
    private suspend fun getIconFromIndex(index: Int): Bitmap {
        // If the default photo also gives null, the !! operator throws a NullPointerException.
        return photoCreator(index)
            .get(context) ?: defaultPhoto.get(context)!!
    }
}
