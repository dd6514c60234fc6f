/*
 * A map segment that still acts as a MapSegment through delegation, plus its trip attribute.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

class SegmentWithAttribute(
    val segment: MapSegment,
    val segmentAttribute: SegmentAttribute
) : MapSegment by segment {
    /**
     * Returns the same object as segmentAttribute.
     */
    val attribute: SegmentAttribute get() = segmentAttribute
}
