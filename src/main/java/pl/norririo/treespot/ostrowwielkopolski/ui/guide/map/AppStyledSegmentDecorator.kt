package pl.norririo.treespot.ostrowwielkopolski.ui.guide.map

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * Fulfils the StyledSegmentDecorator contract for this app while leaving every segment and trip
 * unchanged.
 */
class AppStyledSegmentDecorator : StyledSegmentDecorator {

    // Segments are left as they are; no extra styling is applied.
    override suspend fun decorate(styledSegment: StyledSegment, trip: Trip) {}
}
