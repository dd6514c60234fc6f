package pl.norririo.treespot.guideCommon.segment.tag

// A value of a route segment tag (surface, difficulty ...), with the colour segments of that value are drawn in.
data class RouteSegmentTagValue(
    val id: Int,
    val tagId: Int,
    val name: String,
    val color: Color
) {
    data class Color(val colorValue: Int)
}
