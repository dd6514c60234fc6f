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
        val t = ((position.longitude - firstPoint.longitude) * dx +
                (position.latitude - firstPoint.latitude) * dy) / (dx * dx + dy * dy)
        val x2 = firstPoint.longitude + (t * dx)
        val y2 = firstPoint.latitude + (t * dy)
        return LatLng.create(y2, x2)
    }

    fun isPointInsideSegment(
        position: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng
    ): Boolean {
        val minLat = minOf(firstPoint.longitude, secondPoint.longitude)
        val maxLat = maxOf(firstPoint.longitude, secondPoint.longitude)
        val minLng = minOf(firstPoint.latitude, secondPoint.latitude)
        val maxLng = maxOf(firstPoint.latitude, secondPoint.latitude)
        return position.longitude in minLat..maxLat && position.latitude in minLng..maxLng
    }

    fun calculatePositionInsideSegment(
        pointToCheck: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng
    ): LatLng? {
        val lng = calculatePointPositionOnTheLine(pointToCheck, firstPoint, secondPoint)

        return if (isPointInsideSegment(lng, firstPoint, secondPoint)) lng else null
    }
}
