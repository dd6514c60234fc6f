/*
 * Projects a point perpendicularly onto the line through two points, treating longitude and
 * latitude as flat x and y. The projection is kept only when it falls within the segment's
 * bounding box.
 */
package pl.norririo.library.navigationEngine.math.traceBearing

import pl.norririo.library.latLngAlt.LatLng

object SegmentUtils {

    fun calculatePointPositionOnTheLine(
        position: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng
    ): LatLng {
        val dx = secondPoint.longitude - firstPoint.longitude
        val dy = secondPoint.latitude - firstPoint.latitude
        // t is the fraction along the segment, from 0 at firstPoint to 1 at secondPoint; for
        // example, endpoints (0,0) and (2,0) latitude with position latitude 1 give t = 0.5;
        // identical endpoints give 0/0, so t is NaN.
        val t = ((position.longitude - firstPoint.longitude) * dx +
                (position.latitude - firstPoint.latitude) * dy) / (dx * dx + dy * dy)
        val x = firstPoint.longitude + (t * dx)
        val y = firstPoint.latitude + (t * dy)
        return LatLng.create(y, x)
    }

    fun isPointInsideSegment(
        position: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng
    ): Boolean {
        val minLng = minOf(firstPoint.longitude, secondPoint.longitude)
        val maxLng = maxOf(firstPoint.longitude, secondPoint.longitude)
        val minLat = minOf(firstPoint.latitude, secondPoint.latitude)
        val maxLat = maxOf(firstPoint.latitude, secondPoint.latitude)
        // The bounds are inclusive; because a projected point lies on the line, this box test acts
        // as a between-endpoints test, and NaN fails it.
        return position.longitude in minLng..maxLng && position.latitude in minLat..maxLat
    }

    fun calculatePositionInsideSegment(
        pointToCheck: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng
    ): LatLng? {
        val projected = calculatePointPositionOnTheLine(pointToCheck, firstPoint, secondPoint)

        return if (isPointInsideSegment(projected, firstPoint, secondPoint)) projected else null
    }
}
