/*
 * Converts the engine's camera position into a Mapbox CameraPosition, copying target, zoom,
 * bearing and tilt and widening the integer paddings to doubles in left, top, right, bottom order.
 */
package pl.norririo.mapbox_engine.camera

import com.mapbox.mapboxsdk.geometry.LatLng

internal fun pl.norririo.map_engine.cameraUpdate.CameraPosition.toMapbox(): com.mapbox.mapboxsdk.camera.CameraPosition {
    return with(this) {
        com.mapbox.mapboxsdk.camera.CameraPosition.Builder()
            .target(LatLng(latitude, longitude))
            .zoom(zoom)
            .bearing(bearing)
            .tilt(tilt)
            .padding(paddings.left.toDouble(), paddings.top.toDouble(), paddings.right.toDouble(), paddings.bottom.toDouble())
            .build()
    }
}
