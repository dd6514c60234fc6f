/*
 * Projects a point onto the line through two positions, using longitude as x and latitude as y. It
 * then accepts the projection only if it lies in the endpoints' bounding box, and if so it gives
 * it an altitude between the endpoints' altitudes in proportion to distance.
 * calculatePositionInsideSegment runs these steps in that order.
 */
package pl.norririo.library.elevationChartLibrary

import kotlin.math.max
import kotlin.math.min
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

object SegmentUtils {
    fun calculatePointPositionOnTheLine(
        position: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng,
    ): LatLng {
        val dx = secondPoint.longitude - firstPoint.longitude
        val dy = secondPoint.latitude - firstPoint.latitude
        // t is the projection's fraction along the line; first (0,0), second (lon 2,lat 0),
        // position (lon 1,lat 5) gives t=(2+0)/4=0.5, projecting to (lon 1,lat 0). Identical
        // endpoints give 0/0, so NaN.
        val t = ((position.longitude - firstPoint.longitude) * dx +
                (position.latitude - firstPoint.latitude) * dy) / (dx * dx + dy * dy)
        val x = firstPoint.longitude + (t * dx)
        val y = firstPoint.latitude + (t * dy)
        return LatLng.create(y, x)
    }

    fun isPointInsideSegment(
        position: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng,
    ): Boolean {
        // The projection is already on the line, so being inside the box means lying between the
        // endpoints, inclusive. NaN fails every comparison, so it returns false.
        return min(firstPoint.longitude, secondPoint.longitude) <= position.longitude &&
                max(firstPoint.longitude, secondPoint.longitude) >= position.longitude &&
                min(firstPoint.latitude, secondPoint.latitude) <= position.latitude &&
                max(firstPoint.latitude, secondPoint.latitude) >= position.latitude
    }

    /*
    * Step 1.
    * Project pointToCheck perpendicularly onto the line through first and second point.
    *
    *  ----x-- first point
    *      |
    *  -ptC.------ second point
    *      |
    * */
    /*
     * Step 2.
     * Check if the projected point lies within the segment and interpolate its altitude.
     * */

    fun calculatePositionInsideSegment(
        pointToCheck: LatLngAlt,
        firstPoint: LatLngAlt,
        secondPoint: LatLngAlt,
    ): LatLngAlt? {
        val position = calculatePointPositionOnTheLine(
            position = pointToCheck,
            firstPoint = firstPoint,
            secondPoint = secondPoint,
        )

        return if (
            isPointInsideSegment(
                position = position,
                firstPoint = firstPoint,
                secondPoint = secondPoint,
            )
        ) {
            val distanceBetweenSegmentPoints = firstPoint.distanceToPoint(secondPoint)
            val distanceBetweenFirstPointAndPost = firstPoint.distanceToPoint(position)
            // Segment 100 m, projection 25 m from first, altitudes 200 and 240: ratio 0.25,
            // altitude 200+40·0.25=210.
            val ratio =
                distanceBetweenFirstPointAndPost.inMeters / distanceBetweenSegmentPoints.inMeters
            val altitudeInterval = secondPoint.altitude - firstPoint.altitude
            val completeElevationBetweenPoints = altitudeInterval * ratio
            val altitude = firstPoint.altitude + completeElevationBetweenPoints

            LatLngAlt.create(
                latitude = position.latitude,
                longitude = position.longitude,
                altitude = altitude,
            )
        } else {
            // The projection falls outside the segment, so there is no altitude to interpolate.
            null
        }
    }
}
