package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

sealed class StylableSegment(val segment: MapSegment) : MapSegment by segment {
    class Normal(segment: MapSegment) : StylableSegment(segment)

    // key tells apart the drawings of one segment in several stylings
    class Styled(segment: MapSegment, val styles: List<SegmentStyle>, val key: String) : StylableSegment(segment)
}
