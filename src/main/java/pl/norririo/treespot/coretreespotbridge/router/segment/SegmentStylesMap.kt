package pl.norririo.treespot.coretreespotbridge.router.segment

// The styles of route segments by segment id; a segment missing from the map gets the default styles.
class SegmentStylesMap(
    private val styles: Map<Int, List<SegmentStyle>>,
    private val defaultStyles: List<SegmentStyle> = emptyList()
) {
    fun getForSegmentId(segmentId: Int): List<SegmentStyle> = styles[segmentId] ?: defaultStyles
}
