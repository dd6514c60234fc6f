// Stand-in of the Mapbox Maps SDK's projection: Web Mercator with 512-pixel tiles, from the map's camera
// (target at the view's centre, turned by the bearing; tilt is not drawn).
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.tan

class Projection internal constructor(private val map: MapboxMap) {

    fun toScreenLocation(latLng: LatLng): PointF {
        val camera = map.cameraPosition
        val dx = worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom)
        val dy = worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom)
        val angle = -Math.toRadians(camera.bearing)
        return PointF(
            (map.mapWidth / 2.0 + dx * cos(angle) - dy * sin(angle)).toFloat(),
            (map.mapHeight / 2.0 + dx * sin(angle) + dy * cos(angle)).toFloat(),
        )
    }

    fun fromScreenLocation(point: PointF): LatLng {
        val camera = map.cameraPosition
        val sx = point.x - map.mapWidth / 2.0
        val sy = point.y - map.mapHeight / 2.0
        val angle = Math.toRadians(camera.bearing)
        val dx = sx * cos(angle) - sy * sin(angle)
        val dy = sx * sin(angle) + sy * cos(angle)
        return LatLng(
            latitude(worldY(camera.target.latitude, camera.zoom) + dy, camera.zoom),
            longitude(worldX(camera.target.longitude, camera.zoom) + dx, camera.zoom),
        )
    }

    val visibleRegion: VisibleRegion
        get() {
            val corners = listOf(
                PointF(0f, 0f), PointF(map.mapWidth.toFloat(), 0f),
                PointF(0f, map.mapHeight.toFloat()), PointF(map.mapWidth.toFloat(), map.mapHeight.toFloat()),
            ).map(::fromScreenLocation)
            return VisibleRegion(
                LatLngBounds.from(
                    corners.maxOf { it.latitude }, corners.maxOf { it.longitude },
                    corners.minOf { it.latitude }, corners.minOf { it.longitude },
                )
            )
        }

    companion object {
        /**
         * A zoom-0 world is 512 view pixels here, with no screen-density factor. The SDK scales
         * its 512-point world by the display's pixel ratio, so screen positions differ on dense
         * screens.
         */
        private fun worldSize(zoom: Double) = 512.0 * 2.0.pow(zoom)

        fun worldX(longitude: Double, zoom: Double) = (longitude + 180.0) / 360.0 * worldSize(zoom)

        fun worldY(latitude: Double, zoom: Double): Double {
            val radians = Math.toRadians(latitude.coerceIn(-85.0511, 85.0511))
            return (1 - ln(tan(radians) + 1 / cos(radians)) / PI) / 2 * worldSize(zoom)
        }

        fun longitude(x: Double, zoom: Double) = x / worldSize(zoom) * 360.0 - 180.0

        fun latitude(y: Double, zoom: Double) =
            Math.toDegrees(atan(kotlin.math.sinh(PI * (1 - 2 * y / worldSize(zoom)))))
    }
}
