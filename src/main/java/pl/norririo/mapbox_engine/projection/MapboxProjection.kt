/*
 * Computes the geographic bounds of the map view's area after insetting each edge by the given
 * padding. It converts the center and four corners of that inset rectangle to LatLng through the
 * Mapbox Projection. It then sorts each corner east or west of the center by bearing and keeps the
 * corner with the largest longitude span on each side, along with the highest and lowest latitude.
 * If the resulting east longitude is less than the west one, the region is treated as crossing the
 * antimeridian and east is shifted by 360.
 */
package pl.norririo.mapbox_engine.projection

import android.graphics.PointF

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Projection

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapbox_engine.MapboxView

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class MapboxProjection(private val mapboxView: MapboxView) {

    /**
     * Returns null while the view has no mapbox or its projection is not available.
     */
    fun getVisibleRegion(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds? =
        mapboxView.mapbox?.projection?.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)

    private fun Projection.getVisibleRegion(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int): MapBounds {
        val width = mapboxView.width
        val height = mapboxView.height

        val left = marginLeft.toFloat()
        // Right and bottom are measured from the view's size, so each padding insets its own edge.
        val right = (width - marginRight).toFloat()
        val top = marginTop.toFloat()
        val bottom = (height - marginBottom).toFloat()

        // Midpoint of the inset rectangle, e.g. width 1000 with left and right padding 100 gives
        // left 100, right 900 and x = 400 + 100 = 500.
        val center = PointF(
            (right - left) / 2.0f + left,
            (bottom - top) / 2.0f + top)
        val centerCoordinate = fromScreenLocation(center)

        val topLeft = PointF(left, top)
        val topLeftCoordinate = fromScreenLocation(topLeft)
        val topRight = PointF(right, top)
        val topRightCoordinate = fromScreenLocation(topRight)
        val bottomRight = PointF(right, bottom)
        val bottomRightCoordinate = fromScreenLocation(bottomRight)
        val bottomLeft = PointF(left, bottom)
        val bottomLeftCoordinate = fromScreenLocation(bottomLeft)

        // corner coordinates
        val corners = ArrayList<LatLng>()
        corners.add(topRightCoordinate)
        corners.add(bottomRightCoordinate)
        corners.add(bottomLeftCoordinate)
        corners.add(topLeftCoordinate)

        // Latitudes start at the opposite extremes so the first corner replaces both; a longitude
        // stays 0.0 if no corner falls on its side.
        var lonWest = 0.0
        var lonEast = 0.0
        var latNorth = -90.0
        var latSouth = 90.0

        var eastSpan = 0.0
        var westSpan = 0.0

        // A bearing of 0..180 from the center counts as east and a negative one as west; on each
        // side, the corner farthest from the center by longitude span sets that side's edge.
        for (coordinate in corners) {
            // Check if region crosses IDL
            // 1. Figure out if coordinate falls East or West linewrap centered

            // bearing between map center and corner
            val bearing = bearing(centerCoordinate, coordinate)

            // NE & SW quads
            if (bearing >= 0) {
                // nord-east
                // this corner is to the east
                val geoSpan = getLongitudeSpan(coordinate.longitude, centerCoordinate.longitude)
                if (geoSpan > eastSpan) {
                    lonEast = coordinate.longitude
                    eastSpan = geoSpan
                }
            } else {
                // NW & SE Quad
                // this corner is to the west
                val geoSpan = getLongitudeSpan(centerCoordinate.longitude, coordinate.longitude)
                if (geoSpan > westSpan) {
                    lonWest = coordinate.longitude
                    westSpan = geoSpan
                }
            }
            if (latNorth < coordinate.latitude) {
                latNorth = coordinate.latitude
            }
            if (latSouth > coordinate.latitude) {
                latSouth = coordinate.latitude
            }
        }
        // Example: lonWest 170 and lonEast -170 give a northEast longitude of 190, so the bounds
        // span 20 degrees across the antimeridian instead of 340 the other way.
        return if (lonEast < lonWest) {
            val southWest = BaseLatLngAlt(latSouth, lonWest)
            val northEast = BaseLatLngAlt(latNorth, lonEast + 360)
            MapBounds.fromOrNull(southWest, northEast)!!
        } else {
            val southWest = BaseLatLngAlt(latSouth, lonWest)
            val northEast = BaseLatLngAlt(latNorth, lonEast)
            MapBounds.fromOrNull(southWest, northEast)!!
        }
    }

    /**
     * Returns the span of longitude (between 0.0 and 360.0)
     *
     * @param east east longitude
     * @param west west longitude
     * @return the span (in degrees) between the eastern and western longitude
     */
    private fun getLongitudeSpan(east: Double, west: Double): Double {
        // Wraps across the antimeridian when east is not greater than west, e.g. east -170, west
        // 170: direct is 340, so the span is 360 - 340 = 20.
        val direct = abs(east - west)
        return if (east > west) {
            direct
        } else {
            360.0 - direct
        }
    }

    /**
     * Returns the bearing between 2 coordinates. -180 (West) -> 0 (North) -> 180 (East)
     *
     * @param latLng1 the starting coordinate
     * @param latLng2 the ending coordinate
     * @return the bearing
     */
    private fun bearing(latLng1: LatLng, latLng2: LatLng): Double {
        val lon1 = degreesToRadians(latLng1.longitude)
        val lon2 = degreesToRadians(latLng2.longitude)
        val lat1 = degreesToRadians(latLng1.latitude)
        val lat2 = degreesToRadians(latLng2.latitude)
        // Initial great-circle bearing; atan2 returns -PI..PI, which becomes -180..180 degrees.
        val a = sin(lon2 - lon1) * cos(lat2)
        val b = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(lon2 - lon1)
        return radiansToDegrees(atan2(a, b))
    }

    internal fun degreesToRadians(degrees: Double): Double {
        // Kotlin's % keeps the sign of the dividend, so -450 reduces to -90 before conversion, not
        // to 270.
        return degrees % 360 * PI / 180
    }

    internal fun radiansToDegrees(radians: Double): Double {
        // As with degrees, the sign is kept, so atan2 results within -PI..PI pass through
        // unchanged.
        return radians % (2 * PI) * 180 / PI
    }

}
