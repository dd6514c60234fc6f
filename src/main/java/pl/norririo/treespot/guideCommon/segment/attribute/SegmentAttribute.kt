package pl.norririo.treespot.guideCommon.segment.attribute

import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// How a segment belongs to a trip (trip_has_route_segment): walked reversed or not, in which order,
// and whether it is on the trip's main path.
data class SegmentAttribute(
    val segmentId: Int,
    val isReversed: Boolean,
    val sequence: Int,
    val inMainPathOrRoute: Boolean
) {
    constructor(reader: CursorPrimitivesReader) : this(
        segmentId = reader.getInt("route_segment_id"),
        isReversed = reader.getNullableBoolean("reversed") ?: false,
        sequence = reader.getInt("sequence"),
        inMainPathOrRoute = true
    )

    val order: Int get() = sequence

    companion object {
        fun createEmpty(segmentId: Int) = SegmentAttribute(segmentId, false, 0, true)
    }
}
