/*
 * Contract for stylists that alter a segment list without returning one.
 */
package pl.norririo.componentMainMap.features.map.segments

import pl.norririo.treespot.guideCommon.segment.StyledSegment

interface SegmentStylist {
    fun applyStyle(styledSegments: List<StyledSegment>)
}
