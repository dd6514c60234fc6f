package pl.norririo.android_map_engine.android

import android.graphics.Bitmap
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView

/** An Android view holding a map engine; clouds follow the map and hide on a click on the map. */
interface AndroidMapView : MapView<Bitmap> {
    val cloudContainer: CloudContainer

    fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit)

    fun getVisibleBounds(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds?

    fun onEngineCreated(hideCloudsOnClick: Boolean, engine: BaseMapEngine<Bitmap, *, *, *>) {
        engine.addOnMapMoveListener { cloudContainer.onMapMoved() }
        if (hideCloudsOnClick) {
            engine.addOnMapClickListener(weight = 0) {
                cloudContainer.hideAllClouds()
                false
            }
        }
    }
}
