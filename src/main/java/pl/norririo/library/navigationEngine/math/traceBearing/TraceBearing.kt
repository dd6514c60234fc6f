package pl.norririo.library.navigationEngine.math.traceBearing

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters

object TraceBearing {

    fun calculateTraceBearing(
        userPosition: LatLngAlt?,
        trace: List<LatLngAlt>
    ): SegmentPosition? {
        val segment = findClosestSegment(userPosition, trace)
        return if (segment == null) null else SegmentPosition(
            bearing(segment.a, segment.b),
            segment.positionOnSegment,
        )
    }

    /**
     * Returns the (initial) bearing from [centerPt] to [targetPt].
     * This function finds out at what angle you need to start travelling in order to travel along *great-circle*
     * path. Note that if you were to travel along this route, your bearing would vary.
     *
     * @param centerPt - latitude/longitude of start point.
     * @param targetPt - latitude/longitude of destination point.
     * @return Initial bearing in degrees from north.
     */
    internal fun bearing(centerPt: LatLng, targetPt: LatLng): Double {
        val φ1 = centerPt.latitude.toRadians()
        val φ2 = targetPt.latitude.toRadians()
        val Δλ = (targetPt.longitude - centerPt.longitude).toRadians()
        val y = sin(Δλ) * cos(φ2)
        val x = cos(φ1) * sin(φ2) - sin(φ1) * cos(φ2) * cos(Δλ)
        val θ = atan2(y, x)
        // atan2 gives -180..180 degrees; adding 360 and taking the modulo maps this to [0, 360),
        // so -90 becomes 270.
        val bearing = (θ.toDegrees() + 360) % 360
        return bearing
    }

    private fun findClosestSegment(userPosition: LatLngAlt?, trace: List<LatLngAlt>): FoundSegment? {
        return try {
            if (trace.isNotEmpty() && userPosition != null) {
                val segments = mutableListOf<FoundSegment>()
                // Pairs consecutive points; a single-point trace gives the empty range 0..-1.
                for (i in 0..trace.size - 2) {
                    SegmentUtils.calculatePositionInsideSegment(
                        userPosition,
                        trace[i],
                        trace[i + 1]
                    )?.let {
                        segments += FoundSegment(trace[i], trace[i + 1], it)
                    }
                }
                // Ties keep the earliest segment in trace order.
                segments.minByOrNull {
                    it.positionOnSegment.distanceToPoint(userPosition)
                }?.takeIf {
                    // Matches farther than 10 metres from the trace return null.
                    it.positionOnSegment.distanceToPoint(userPosition) <= 10.meters
                }
            } else null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * a and b keep trace order, so the bearing follows the direction of travel.
     */
    class FoundSegment(
        val a: LatLng,
        val b: LatLng,
        val positionOnSegment: LatLng
    )
}
