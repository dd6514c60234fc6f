package pl.norririo.treespot.guideCommon.segment

import kotlinx.serialization.Serializable
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

// Names one route segment across the map, the router and the selection.
@Serializable
data class SegmentIdentifier(val segmentId: Int) {
    companion object {
        fun from(segmentId: Int) = SegmentIdentifier(segmentId)
        fun from(segment: MapSegment) = SegmentIdentifier(segment.id)
    }
}
