package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue

// A segment of a trip as the map draws it: its styles (stylists and decorators may change them) and tag values.
class StyledSegment(
    val identifier: SegmentIdentifier,
    val mapSegment: MapSegment,
    val segmentAttribute: SegmentAttribute,
    val tagValues: List<RouteSegmentTagValue> = emptyList(),
    var styles: List<SegmentStyle>
) : MapSegment by mapSegment
