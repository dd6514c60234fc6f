/*
 * Translates each engine camera update variant into a Mapbox CameraUpdate. Explicit-position
 * variants build a CameraPosition, and the list variants fit the map to bounds. Each variant
 * except the single-point one adds its own padding to the caller's global paddings. A shared
 * helper applies zoom with an optional never-zoom-out rule, measured against the last camera
 * position.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

internal fun CameraPositionUpdate.toCameraUpdate(
    lastCameraPosition: CameraPosition,
    globalPaddingLeft: Int,
    globalPaddingTop: Int,
    globalPaddingRight: Int,
    globalPaddingBottom: Int,
): CameraUpdate? {
    // Returns null only for the two point-list variants, when their bounds are null; every other
    // branch always yields an update.
    return when (this) {
        is CameraPositionUpdate.ToPointZoom -> {
            // The builder starts from scratch, so a tilt or bearing left null is not carried over
            // from the last position.
            val newCameraPositionBuilder = CameraPosition.Builder().target(latLng.toMapboxLatLng())
            newCameraPositionBuilder.applyZoom(lastCameraPosition, zoom, dontZoomOut)
            tilt?.let { tilt -> newCameraPositionBuilder.tilt(tilt) }
            bearing?.let { bearing -> newCameraPositionBuilder.bearing(bearing) }
            // Each side's padding is the global padding plus the update's padding; for example,
            // global left 16 and update left 8 give 24.
            newCameraPositionBuilder.padding(
                (globalPaddingLeft + paddingLeft).toDouble(),
                (globalPaddingTop + paddingTop).toDouble(),
                (globalPaddingRight + paddingRight).toDouble(),
                (globalPaddingBottom + paddingBottom).toDouble(),
            )

            CameraUpdateFactory.newCameraPosition(newCameraPositionBuilder.build())
        }

        is CameraPositionUpdate.ToPointList -> {
            // The single padding value is added to the global padding on all four sides.
            bounds?.let { bounds ->
                CameraUpdateFactory.newLatLngBounds(
                    bounds.toLatLngBounds(),
                    globalPaddingLeft + padding,
                    globalPaddingTop + padding,
                    globalPaddingRight + padding,
                    globalPaddingBottom + padding,
                )
            }
        }

        is CameraPositionUpdate.ToPointListCustomPadding -> {
            bounds?.let { bounds ->
                CameraUpdateFactory.newLatLngBounds(
                    bounds.toLatLngBounds(),
                    globalPaddingLeft + paddingLeft,
                    globalPaddingTop + paddingTop,
                    globalPaddingRight + paddingRight,
                    globalPaddingBottom + paddingBottom,
                )
            }
        }

        is CameraPositionUpdate.ToPoint -> {
            // Only the target and the global padding are set; no zoom, tilt or bearing is taken
            // from the update or from the last position.
            val newCameraPositionBuilder = CameraPosition.Builder().target(latLng.toMapboxLatLng())
            newCameraPositionBuilder.padding(
                globalPaddingLeft.toDouble(),
                globalPaddingTop.toDouble(),
                globalPaddingRight.toDouble(),
                globalPaddingBottom.toDouble()
            )
            CameraUpdateFactory.newCameraPosition(newCameraPositionBuilder.build())
        }

        is CameraPositionUpdate.WithAttributes -> {
            // Starts from a copy of the current position, so the target and any attribute left
            // null stay as they are.
            val newCameraPositionBuilder = lastCameraPosition.toBuilder()
            tilt?.let { tilt -> newCameraPositionBuilder.tilt(tilt) }
            bearing?.let { bearing -> newCameraPositionBuilder.bearing(bearing) }
            newCameraPositionBuilder.applyZoom(lastCameraPosition, zoom, dontZoomOut)
            newCameraPositionBuilder.padding(
                (globalPaddingLeft + paddingLeft).toDouble(),
                (globalPaddingTop + paddingTop).toDouble(),
                (globalPaddingRight + paddingRight).toDouble(),
                (globalPaddingBottom + paddingBottom).toDouble(),
            )

            CameraUpdateFactory.newCameraPosition(newCameraPositionBuilder.build())
        }
    }
}

/**
 * Leaves zoom untouched when none is requested. Example: with a last zoom of 12, a request for 10
 * gives 12 when dontZoomOut is set and 10 when it is not; a request for 14 gives 14 either way.
 */
private fun CameraPosition.Builder.applyZoom(
    lastCameraPosition: CameraPosition,
    zoom: Double?,
    dontZoomOut: Boolean,
) {
    zoom?.let {
        val isZoomingOut = it < lastCameraPosition.zoom
        if (dontZoomOut && isZoomingOut) {
            zoom(lastCameraPosition.zoom)
        } else {
            zoom(it)
        }
    }
}

private fun CameraPosition.toBuilder(): CameraPosition.Builder = CameraPosition.Builder(this)
