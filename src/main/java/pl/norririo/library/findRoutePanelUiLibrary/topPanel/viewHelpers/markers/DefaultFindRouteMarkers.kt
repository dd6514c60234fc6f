/*
 * Supplies marker photos by index: the first six indexes get their lettered drawables in order,
 * and any other index gets the plain marker.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import android.content.Context
import android.graphics.Bitmap
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.map_engine.mapView.MapView

class DefaultFindRouteMarkers(context: Context, mapView: MapView<Bitmap>) :
    PhotoCreatorFindRouteMarkers(context, mapView) {

    private val markerDrawables = listOf(
        R.drawable.marker_a,
        R.drawable.marker_b,
        R.drawable.marker_c,
        R.drawable.marker_d,
        R.drawable.marker_e,
        R.drawable.marker_f
    ).map { Photo.Resource(it) }

    private val markerDrawablesMap = markerDrawables.withIndex().associateBy({ it.index }) {
        it.value
    }

    override val defaultPhoto: Photo = Photo.Resource(R.drawable.marker)


    /**
     * Looked up on each call, so 2 gives marker_c while 6 or -1 fall back to defaultPhoto.
     */
    override val photoCreator: (Int) -> Photo = { markerDrawablesMap[it] ?: defaultPhoto }

}
