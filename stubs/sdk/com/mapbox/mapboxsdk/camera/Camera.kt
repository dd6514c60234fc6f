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
    class Builder() {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0.0
        private var tilt = 0.0
        private var bearing = 0.0
        private var padding = DoubleArray(4)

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

        fun build() = CameraPosition(target, zoom, tilt, bearing, padding)
    }
}

interface CameraUpdate {
    fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition?
}

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = object : CameraUpdate {
        override fun getCameraPosition(mapboxMap: MapboxMap) = position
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
