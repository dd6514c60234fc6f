package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.view_utils_library.color.ColorValue

// One line drawn along a route segment; a segment with several styles is drawn as parallel lines.
data class SegmentStyle(
    val color: ColorValue,
    val width: Float = 4f,
    val lineType: LineType = LineType.NORMAL,
    val minZoom: Int = 0
)
