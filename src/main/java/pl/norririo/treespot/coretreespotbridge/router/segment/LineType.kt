package pl.norririo.treespot.coretreespotbridge.router.segment

// How a route segment's line is drawn.
enum class LineType {
    NORMAL,
    SQUARED,
    DOTTED,
    SHORT_DASHED,
    DASHED,
    DASHED_SQUARED,
    DASHED_DOUBLE_SQUARED
}
