/*
 * Holds trip segments and places, and flattens segments into ordered point lists, flipping
 * reversed segments.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

class TripTrace(
    val segments: List<SegmentWithAttribute>,
    val places: List<BasePositionableItem>
) {

    /**
     * Keeps only segments flagged as main path or route, joined in ascending order.
     */
    val allPointsFromMainRoute: List<MapPoint>
        get() = segments
            .filter { it.attribute.inMainPathOrRoute }
            .sortedBy { it.attribute.order }
            .flatMap {
                // A reversed segment contributes its points last to first.
                if (it.attribute.isReversed) it.points.reversed() else it.points
            }

    /**
     * Joins every segment in the same order; sortedBy is stable, so equal orders keep their list
     * order.
     */
    val allPoints: List<MapPoint>
        get() = segments
            .sortedBy { it.attribute.order }
            .flatMap {
                if (it.attribute.isReversed) it.points.reversed() else it.points
            }

}
