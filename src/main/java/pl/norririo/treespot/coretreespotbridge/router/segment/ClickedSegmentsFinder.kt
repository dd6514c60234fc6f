package pl.norririo.treespot.coretreespotbridge.router.segment

import kotlin.math.pow
import pl.norririo.library.latLngAlt.BaseLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

// Finds the segments drawn near a tap: those passing within a few screen pixels of it at the map's zoom.
object ClickedSegmentsFinder {

    private const val TOUCH_RADIUS_PX = 24.0
    private const val TILE_SIZE_PX = 256.0

    fun findClickedMapSegment(
        clickPoint: LatLng,
        visibleSegments: List<MapSegment>,
        zoom: Float
    ): Pair<List<MapSegment>, MapBounds?> {
        // degrees of longitude under the touch radius at this zoom
        val radius = TOUCH_RADIUS_PX * 360.0 / (TILE_SIZE_PX * 2.0.pow(zoom.toDouble()))
        val clicked = visibleSegments.filter { segment -> segment.distanceTo(clickPoint) <= radius }
        val bounds = MapBounds.fromOrNull(clicked.flatMap { it.points }.map { BaseLatLng(it.latitude, it.longitude) })
        return clicked to bounds
    }

    private fun MapSegment.distanceTo(point: LatLng): Double =
        if (points.size == 1) points.first().distanceTo(point)
        else points.zipWithNext { a, b -> distanceToLine(point, a, b) }.minOrNull() ?: Double.MAX_VALUE

    private fun MapPoint.distanceTo(point: LatLng) =
        Math.hypot(longitude - point.longitude, latitude - point.latitude)

    // distance in degrees from the point to the line between a and b
    private fun distanceToLine(point: LatLng, a: MapPoint, b: MapPoint): Double {
        val dx = b.longitude - a.longitude
        val dy = b.latitude - a.latitude
        val lengthSquared = dx * dx + dy * dy
        if (lengthSquared == 0.0) return a.distanceTo(point)
        val t = (((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / lengthSquared).coerceIn(0.0, 1.0)
        return Math.hypot(point.longitude - (a.longitude + t * dx), point.latitude - (a.latitude + t * dy))
    }
}
