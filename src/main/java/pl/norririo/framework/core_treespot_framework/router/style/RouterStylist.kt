package pl.norririo.framework.core_treespot_framework.router.style

import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

// Gives each route segment the styles its line is drawn with.
sealed class RouterStylist {

    abstract fun getStyles(segmentId: Int): List<SegmentStyle>

    // Styles known beforehand by segment id; any other segment gets the default style.
    class PredefinedStylist(
        private val styles: Map<Int, List<SegmentStyle>>,
        private val defaultStyle: SegmentStyle,
    ) : RouterStylist() {
        override fun getStyles(segmentId: Int): List<SegmentStyle> =
            styles[segmentId]?.takeIf { it.isNotEmpty() } ?: listOf(defaultStyle)
    }
}
