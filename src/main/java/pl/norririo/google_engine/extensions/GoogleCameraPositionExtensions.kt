/*
 * Turns an engine-neutral camera update into a Google CameraUpdate, paired with the update's
 * animate flag. The current cameraPosition supplies any values the update leaves out. Single-point
 * cases build a CameraPosition, with zoom settled by applyZoom where the case has a zoom.
 * Point-list cases fit LatLngBounds around all the points.
 */
package pl.norririo.google_engine.extensions

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

fun CameraPositionUpdate.toGoogleUpdate(cameraPosition: CameraPosition): Pair<CameraUpdate, Boolean> {
    return when(this){
        is CameraPositionUpdate.ToPointZoom -> {
            // ToPointZoom starts from an empty builder, so a null bearing or tilt takes the
            // builder's default rather than the current camera's value.
            CameraPosition.Builder().apply {
                target(latLng.toGoogleLatLng())
                bearing?.let { bearing(it.toFloat()) }
                tilt?.let { tilt(it.toFloat()) }
                applyZoom(cameraPosition, zoom, dontZoomOut)
            }.build().run {
                // this@toGoogleUpdate is needed because inside run, this is the built
                // CameraPosition, not the update.
                CameraUpdateFactory.newCameraPosition(this) to this@toGoogleUpdate.animate
            }
        }
        is CameraPositionUpdate.WithAttributes -> {
            // Copying cameraPosition keeps the current target, along with any bearing or tilt the
            // update omits.
            CameraPosition.Builder(cameraPosition).apply {
                bearing?.let { bearing(it.toFloat()) }
                tilt?.let { tilt(it.toFloat()) }
                applyZoom(cameraPosition, zoom, dontZoomOut)
            }.build().run {
                CameraUpdateFactory.newCameraPosition(this) to this@toGoogleUpdate.animate
            }
        }
        is CameraPositionUpdate.ToPoint -> {
            // Only the target changes, and zoom, bearing and tilt are copied from the current
            // position.
            CameraPosition.Builder(cameraPosition).apply {
                target(latLng.toGoogleLatLng())
            }.build().run {
                CameraUpdateFactory.newCameraPosition(this) to this@toGoogleUpdate.animate
            }
        }
        is CameraPositionUpdate.ToPointList -> {
            // LatLngBounds.Builder.build throws IllegalStateException when no point was included,
            // so an empty points list fails here.
            LatLngBounds.Builder().apply {
                points.map { it.toGoogleLatLng() }.forEach(::include)
            }.build().run {
                CameraUpdateFactory.newLatLngBounds(this, padding)
            } to this.animate
        }
        is CameraPositionUpdate.ToPointListCustomPadding -> {
            LatLngBounds.Builder().apply {
                points.map { it.toGoogleLatLng() }.forEach(::include)
            }.build().run {
                // This case fits the bounds with zero padding.
                CameraUpdateFactory.newLatLngBounds(this, 0)
            } to this.animate
        }
    }
}

/**
 * A null zoom keeps the last zoom. With dontZoomOut, a lower requested zoom is also ignored:
 * current 12 with request 10 stays 12, while a request of 14 gives 14.
 */
private fun CameraPosition.Builder.applyZoom(lastCameraPosition: CameraPosition, zoom: Double?, dontZoomOut: Boolean){
    if(zoom == null){
        zoom(lastCameraPosition.zoom)
    }else {
        val zoomIsLower = zoom < lastCameraPosition.zoom
        if(dontZoomOut && zoomIsLower){
            zoom(lastCameraPosition.zoom)
        }else{
            zoom(zoom.toFloat())
        }
    }

}
