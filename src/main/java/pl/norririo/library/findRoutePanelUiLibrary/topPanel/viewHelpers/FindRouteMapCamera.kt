package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers

import android.graphics.Bitmap
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.mapView.MapView

class FindRouteMapCamera(
    private val mapView: MapView<Bitmap>,
) {


    private var cameraUpdate: CameraPositionUpdate? = null

    fun updateIfNeeded(cameraPositionUpdate: CameraPositionUpdate) {
        if (cameraPositionUpdate != cameraUpdate) {
            mapView.postOnMap {
                cameraUpdate = cameraPositionUpdate
                it.updateCamera(cameraPositionUpdate)
            }
        }
    }
}
