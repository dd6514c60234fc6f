/*
 * Derives distance, travel time, total climb and total drop for a route given as a list of points
 * with altitude. The public calculate call hands off to one builder. That builder sums altitude
 * changes in two separate passes, measures path length with LatLng.calculateLength, and divides
 * the length by the supplied speed. The class holds no state, so the converters here create a
 * fresh instance for each call.
 */
package pl.norririo.treespot.savedTripsRepository.model

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.duration.toMultiplatformDuration
import routing.response.AttributesDTO

internal class RouteAttributesCalculator {

    fun calculate(points: List<LatLngAlt>, speed: Speed): AttributesDTO =
        createRouteAttributes(points, speed)

    /**
     * Example: 4000 m at 8 km/h (about 2.22 m/s) gives 1800 s, while ascent and descent are
     * wrapped as plain meter values.
     */
    private fun createRouteAttributes(points: List<LatLngAlt>, speed: Speed): AttributesDTO {
        val descent = getDescent(points)
        val ascent = getAscent(points)
        val distance = LatLng.calculateLength(points)
        // Travel time for the whole route at a constant speed
        val duration = (distance.inMeters / speed.inMetersPerSecond).toDuration(DurationUnit.SECONDS)
        return AttributesDTO(
            distance = distance,
            duration = duration.toMultiplatformDuration(),
            ascend = ascent.meters,
            descend = descent.meters,
        )
    }

    /**
     * Sums only the drops between consecutive points, so altitudes 100, 120, 110, 130 give 10. An
     * empty or single-point list gives 0, because the first point only seeds prevPoint.
     */
    private fun getDescent(gpxPoints: List<LatLngAlt>): Double {
        var prevPoint: Double? = null
        var descent = 0.0
        gpxPoints.forEach { point ->
            if (prevPoint != null) {
                if (point.altitude < prevPoint!!) {
                    descent += prevPoint!! - point.altitude
                }
            }
            prevPoint = point.altitude
        }
        return descent
    }

    /**
     * Works like getDescent but sums only the rises, so altitudes 100, 120, 110, 130 give 20 + 20
     * = 40.
     */
    private fun getAscent(gpxPoints: List<LatLngAlt>): Double {
        var prevPoint: Double? = null
        var ascent = 0.0
        gpxPoints.forEach { point ->
            if (prevPoint != null) {
                if (point.altitude > prevPoint!!) {
                    ascent += point.altitude - prevPoint!!
                }
            }
            prevPoint = point.altitude
        }
        return ascent
    }

}
