/*
 * Applies camera updates on the map view and skips an update equal to the last one applied.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers

import android.graphics.Bitmap
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.android_map_engine.android.AndroidMapView

class FindRouteMapCamera(
    private val mapView: AndroidMapView,
) {


    private var cameraUpdate: CameraPositionUpdate? = null

    fun updateIfNeeded(cameraPositionUpdate: CameraPositionUpdate) {
        // The stored update changes only when the posted block runs, so this compares against the
        // last update applied on the map.
        if (cameraPositionUpdate != cameraUpdate) {
            mapView.postOnMap {
                cameraUpdate = cameraPositionUpdate
                it.updateCamera(cameraPositionUpdate)
            }
        }
    }
}
