/*
 * Finds the trail segments nearest to a clicked point, within a distance cap that shrinks as the
 * map zoom rises. findFor keeps only segments whose bounds, widened by a fixed margin, contain the
 * point. It then measures the distance from the point to each trace and keeps the smallest,
 * returning every segment tied at that distance. getMinDistance supplies the starting cap.
 */
package pl.norririo.library.trailNetwork.closeToPoint

import kotlin.math.roundToInt

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters

open class BaseCloseSegmentsToPointAlgorithm(
    val clickMargin: Double = 0.05
) : CloseSegmentsToPointAlgorithm {

    override fun findFor(
        point: LatLng,
        zoom: Float,
        segments: List<TrailSegment>
    ): CloseToPointOnTrailNetwork {
        // Segments must be strictly closer than this cap; each closer hit lowers it.
        var minDistance = getMinDistance(zoom)

        var closestPoint = point
        val smallClickMargin = 0.05

        val closeSegments = mutableListOf<TrailSegment>()

        segments.filter { it.containsWithMargin(point, smallClickMargin) }.forEach { segment ->
            val closestPointOnSegment: ClosestPoint = point.closestPointTo(segment.trace) ?: return@forEach
            val distanceToRoute = closestPointOnSegment.distanceToRoute

            when {
                distanceToRoute < minDistance -> {
                    closeSegments.clear()
                    closeSegments.add(segment)
                    closestPoint = closestPointOnSegment.point
                    minDistance = distanceToRoute
                }

                distanceToRoute == minDistance -> {
                    closeSegments.add(segment)
                }
            }
        }

        // If no segment is within the cap, the clicked point is returned as closest with an empty
        // list.
        return CloseToPointOnTrailNetwork(
            closestPoint = closestPoint,
            clickedPoint = point,
            segments = closeSegments
        )
    }

    open fun getMinDistance(zoom: Float): Distance {
        // Ranges share end values and the first match wins, so rounded zoom 8 gives 1.2 km and 13
        // gives 200 m; negative zooms and values above 17 get 25 m.
        return when (zoom.roundToInt()) {
            in 0..8 -> 1.2.kilometers
            in 8..10 -> 0.8.kilometers
            in 10..12 -> 0.5.kilometers
            in 12..13 -> 200.meters
            in 13..15 -> 120.meters
            in 15..17 -> 50.meters
            else -> 25.meters
        }
    }

    private fun TrailSegment.containsWithMargin(point: LatLng, clickedMargin: Double): Boolean =
        bounds
            .extendBy(
                -clickedMargin,
                clickedMargin,
                clickedMargin,
                -clickedMargin
            )
            .isInBounds(point)
}
