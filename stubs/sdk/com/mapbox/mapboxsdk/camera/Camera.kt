// Stand-in of the Mapbox Maps SDK's camera: positions and the updates that move to a position or to bounds.
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Projection

class CameraPosition(
    val target: LatLng,
    val zoom: Double,
    val tilt: Double,
    val bearing: Double,
    val padding: DoubleArray,
) {
    // What a Builder was not given: a camera moved to this position keeps its own value there
    private var keepsTarget = false
    private var keepsZoom = false
    private var keepsTilt = false
    private var keepsBearing = false
    private var keepsPadding = false

    /** This position, with the fields that its builder was not given taken from the [camera]'s. */
    internal fun over(camera: CameraPosition) = CameraPosition(
        if (keepsTarget) camera.target else target,
        if (keepsZoom) camera.zoom else zoom,
        if (keepsTilt) camera.tilt else tilt,
        if (keepsBearing) camera.bearing else bearing,
        if (keepsPadding) camera.padding else padding,
    )

    class Builder() {
        private var target: LatLng? = null
        private var zoom: Double? = null
        private var tilt: Double? = null
        private var bearing: Double? = null
        private var padding: DoubleArray? = null

        constructor(position: CameraPosition) : this() {
            target = position.target
            zoom = position.zoom
            tilt = position.tilt
            bearing = position.bearing
            padding = position.padding.copyOf()
        }

        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Double) = apply { this.zoom = zoom }
        fun tilt(tilt: Double) = apply { this.tilt = tilt }
        fun bearing(bearing: Double) = apply { this.bearing = bearing }
        fun padding(left: Double, top: Double, right: Double, bottom: Double) =
            apply { padding = doubleArrayOf(left, top, right, bottom) }

        fun build() = CameraPosition(target ?: LatLng(0.0, 0.0), zoom ?: 0.0, tilt ?: 0.0, bearing ?: 0.0, padding ?: DoubleArray(4))
            .also {
                it.keepsTarget = target == null
                it.keepsZoom = zoom == null
                it.keepsTilt = tilt == null
                it.keepsBearing = bearing == null
                it.keepsPadding = padding == null
            }
    }
}

interface CameraUpdate {
    fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition?
}

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = object : CameraUpdate {
        override fun getCameraPosition(mapboxMap: MapboxMap) = position.over(mapboxMap.cameraPosition)
    }

    /** The largest zoom at which the bounds fit the view less the paddings, centred on the bounds. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, left: Int, top: Int, right: Int, bottom: Int): CameraUpdate =
        object : CameraUpdate {
            override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
                val west = Projection.worldX(bounds.southWest.longitude, 0.0)
                val east = Projection.worldX(bounds.northEast.longitude, 0.0)
                val north = Projection.worldY(bounds.northEast.latitude, 0.0)
                val south = Projection.worldY(bounds.southWest.latitude, 0.0)
                val width = (mapboxMap.mapWidth - left - right).coerceAtLeast(1)
                val height = (mapboxMap.mapHeight - top - bottom).coerceAtLeast(1)
                val zoom = minOf(
                    Math.log(width / (east - west).coerceAtLeast(1e-9)) / Math.log(2.0),
                    Math.log(height / (south - north).coerceAtLeast(1e-9)) / Math.log(2.0),
                ).coerceIn(0.0, 22.0)
                val target = LatLng(
                    Projection.latitude((north + south) / 2, 0.0),
                    Projection.longitude((west + east) / 2, 0.0),
                )
                return CameraPosition(target, zoom, 0.0, 0.0, doubleArrayOf(0.0, 0.0, 0.0, 0.0))
            }
        }
}
