package pl.norririo.library.navigationEngine.math.traceBearing

import pl.norririo.library.latLngAlt.LatLng

object SegmentUtils {

    fun calculatePointPositionOnTheLine(
        position: LatLng,
        firstPoint: LatLng,
        secondPoint: LatLng
    ): LatLng {
        val a = (firstPoint.latitude - secondPoint.latitude) /
                (firstPoint.longitude - secondPoint.longitude)
        val b = firstPoint.latitude - (a * firstPoint.longitude)
        val a2 = -1 / a
        val x2 = ((position.latitude - (position.longitude * a2)) - b) / (a - a2)
        val y2 = (a * x2) + b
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
