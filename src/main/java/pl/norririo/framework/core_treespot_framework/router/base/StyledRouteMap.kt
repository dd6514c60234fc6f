package pl.norririo.framework.core_treespot_framework.router.base

import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The trips of the route network by segment. Each trip has its own colour, so a segment that several of
 * the chosen trips share is drawn as parallel lines, one for each.
 */
class StyledRouteMap(private val tripsOfSegments: Map<Int, List<Int>>, private val colors: List<Int>) {

    fun createMapForTrips(tripIds: List<ItemId>): SegmentStylesMap {
        val chosen = tripIds.map { it.rawValue }.toSet()
        return SegmentStylesMap(
            tripsOfSegments.mapNotNull { (segmentId, trips) ->
                trips.filter { it in chosen }.takeIf { it.isNotEmpty() }?.let { segmentId to it.map(::styleOf) }
            }.toMap()
        )
    }

    private fun styleOf(tripId: Int) = SegmentStyle(color = ColorValue.Single(colors[Math.floorMod(tripId, colors.size)]))
}
