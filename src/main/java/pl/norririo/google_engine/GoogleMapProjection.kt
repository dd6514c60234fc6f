/*
 * Converts between map coordinates and screen pixels through the projection of the Google map held
 * by the owning view's engine. The public methods return null until that engine, its map and its
 * projection exist. To get the visible bounds, the code takes the view's size minus padding and
 * projects the centre and the four corners of that rectangle to coordinates. It sorts each corner
 * east or west of the centre by the bearing from the centre, keeps the farthest corner on each
 * side, and takes the lowest and highest latitude. When the east edge ends up below the west edge,
 * the east edge is shifted by 360 so the bounds can cross the 180th meridian.
 */
package pl.norririo.google_engine

import android.graphics.Point
import android.graphics.PointF
import com.google.android.gms.maps.Projection
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

internal class GoogleMapProjection(val googleMapView: GoogleMapView) {

    /**
     * Returns null while the engine, map or projection is unavailable, otherwise the projected
     * Point as a PointF.
     */
    fun toScreenLocation(latLng: LatLng): PointF? {
        return googleMapView.engine?.googleMap?.projection?.toScreenLocation(latLng.toGoogleLatLng())
            ?.let { PointF(it) }
    }

    fun getVisibleRegion(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds? {
        return googleMapView.engine?.googleMap?.projection?.let {
            getVisibleRegion(
                it,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }
    }

    private fun getVisibleRegion(
        myProjection: Projection,
        leftPadding: Int,
        topPadding: Int,
        rightPadding: Int,
        bottomPadding: Int
    ): MapBounds {
        // Padded screen rectangle in pixels, e.g. width 1080 with right padding 80 puts the right
        // edge at 1000.
        val mapBoundsLatLngLeft = leftPadding.toFloat()
        val mapBoundsLatLngRight = googleMapView.width - rightPadding.toFloat()
        val mapBoundsLatLngTop = topPadding.toFloat()
        val mapBoundsLatLngBottom = googleMapView.height - bottomPadding.toFloat()

        // Midpoint of the padded rectangle, e.g. left 0 and right 1000 give centerX 500; pixels
        // are cut to Int before projecting.
        val centerX: Float = mapBoundsLatLngLeft + (mapBoundsLatLngRight - mapBoundsLatLngLeft) / 2
        val centerY: Float = mapBoundsLatLngTop + (mapBoundsLatLngBottom - mapBoundsLatLngTop) / 2
        val centerPoint = PointF(centerX, centerY)
        val centerLatLng: GoogleLatLng = myProjection.fromScreenLocation(
            Point(
                centerPoint.x.toInt(), centerPoint.y.toInt()
            )
        )
        val topLeft = PointF(mapBoundsLatLngLeft, mapBoundsLatLngTop)
        val topLeftLatLng: GoogleLatLng = myProjection.fromScreenLocation(
            Point(
                topLeft.x.toInt(), topLeft.y.toInt()
            )
        )
        val topRight = PointF(mapBoundsLatLngRight, mapBoundsLatLngTop)
        val topRightLatLng: GoogleLatLng = myProjection.fromScreenLocation(
            Point(
                topRight.x.toInt(), topRight.y.toInt()
            )
        )
        val bottomRight = PointF(mapBoundsLatLngRight, mapBoundsLatLngBottom)
        val bottomRightLatLng: GoogleLatLng = myProjection.fromScreenLocation(
            Point(
                bottomRight.x.toInt(), bottomRight.y.toInt()
            )
        )
        val bottomLeft = PointF(mapBoundsLatLngLeft, mapBoundsLatLngBottom)
        val bottomLeftLatLng: GoogleLatLng = myProjection.fromScreenLocation(
            Point(
                bottomLeft.x.toInt(), bottomLeft.y.toInt()
            )
        )

        // North starts at -90 and south at 90, so the first corner's latitude replaces both.
        var mostEastTiedLongitude = 0.0
        var mostWestTiedLongitude = 0.0
        var mostNorthTiedLatitude: Double = -90.0
        var mostSouthTiedLatitude: Double = 90.0
        var currentEastSpan = 0.0
        var currentWestSpan = 0.0

        // Each corner goes to the east or west side by the sign of the bearing from the centre;
        // only a span larger than the current best replaces that side's longitude.
        for (zone in arrayOf(topRightLatLng, bottomRightLatLng, bottomLeftLatLng, topLeftLatLng)) {
            // A bearing of 0 or more counts as east; the sign of the bearing follows the sine of
            // the longitude difference.
            if (bearing(centerLatLng, zone) >= 0) {
                val span = getLongitudeSpan(zone.longitude, centerLatLng.longitude)
                if (span > currentEastSpan) {
                    mostEastTiedLongitude = zone.longitude
                    currentEastSpan = span
                }
            } else {
                val span = getLongitudeSpan(centerLatLng.longitude, zone.longitude)
                if (span > currentWestSpan) {
                    mostWestTiedLongitude = zone.longitude
                    currentWestSpan = span
                }
            }

            if (mostNorthTiedLatitude < zone.latitude) {
                mostNorthTiedLatitude = zone.latitude
            }
            if (mostSouthTiedLatitude > zone.latitude) {
                mostSouthTiedLatitude = zone.latitude
            }
        }

        // West edge 170 with east edge -170 means the view crosses 180, so the upper corner gets
        // longitude 190 and the bounds run from 170 to 190.
        return if (mostEastTiedLongitude < mostWestTiedLongitude) {
            // Bounds crossing 180 degr.
            MapBounds.fromOrNull(
                BaseLatLngAlt(
                    mostSouthTiedLatitude,
                    mostWestTiedLongitude
                ),
                BaseLatLngAlt(
                    mostNorthTiedLatitude, mostEastTiedLongitude + 360
                )
            )!!
        } else {
            MapBounds.fromOrNull(
                BaseLatLngAlt(
                    mostSouthTiedLatitude,
                    mostWestTiedLongitude
                ),
                BaseLatLngAlt(
                    mostNorthTiedLatitude,
                    mostEastTiedLongitude
                )
            )!!
        }
    }

    /**
     * Eastward distance in degrees from the second longitude to the first, e.g. (10, 5) gives 5,
     * and (-179, 179) gives 360 - 358 = 2.
     */
    private fun getLongitudeSpan(
        mostEastTiedLongitude: Double,
        mostWestTiedLongitude: Double
    ): Double {
        val span = abs(mostEastTiedLongitude - mostWestTiedLongitude)
        return if (mostEastTiedLongitude > mostWestTiedLongitude) span else 360 - span
    }

    /**
     * Initial great-circle bearing from point1 to point2 in degrees, in the range -180 to 180,
     * from the atan2 of the sine and cosine terms.
     */
    private fun bearing(point1: GoogleLatLng, point2: GoogleLatLng): Double {
        val longitudePoint1 = degreesToRadians(point1.longitude)
        val longitudePoint2 = degreesToRadians(point2.longitude)
        val latitudePoint1 = degreesToRadians(point1.latitude)
        val latitudePoint2 = degreesToRadians(point2.latitude)
        val longDiff = longitudePoint2 - longitudePoint1
        val y = sin(longDiff) * cos(latitudePoint2)
        val x = cos(latitudePoint1) * sin(latitudePoint2) - sin(latitudePoint1) * cos(latitudePoint2) * cos(longDiff)
        return radiansToDegrees(atan2(y, x))
    }

    /**
     * The remainder keeps the sign of the input, so -190 stays -190 and 450 becomes 90 before
     * scaling to π/2.
     */
    internal fun degreesToRadians(degrees: Double) = degrees % 360 * PI / 180

    /**
     * atan2 already gives -π to π, so the remainder leaves its results unchanged.
     */
    internal fun radiansToDegrees(radians: Double) = radians % (2 * PI) * 180 / PI

}
