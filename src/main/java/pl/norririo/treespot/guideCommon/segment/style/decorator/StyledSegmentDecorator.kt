/*
 * Suspending hook that adjusts one drawn segment, given the whole trip it belongs to.
 */
package pl.norririo.treespot.guideCommon.segment.style.decorator

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.trip.Trip

interface StyledSegmentDecorator {
    suspend fun decorate(styledSegment: StyledSegment, trip: Trip)
}
