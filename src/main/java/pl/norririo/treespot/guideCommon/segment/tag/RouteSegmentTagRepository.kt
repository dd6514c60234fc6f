package pl.norririo.treespot.guideCommon.segment.tag

interface RouteSegmentTagRepository {
    // The value of the tag for each segment that has one, by segment id.
    suspend fun getTagsForSegments(tagId: Int): Map<Int, RouteSegmentTagValue>

    // All the tag values of the given segments, by segment id.
    suspend fun getTagsForSegments2(segmentIds: List<Int>): Map<Int, List<RouteSegmentTagValue>>
}
