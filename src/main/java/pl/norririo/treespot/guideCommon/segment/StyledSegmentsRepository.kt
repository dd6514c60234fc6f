/*
 * Contract for loading route segments, their styles and their trip attributes. Every method takes
 * the same list of item modifiers, so one filter picks the trips for all of them.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

// The route segments of the trips that the modifiers choose.
interface StyledSegmentsRepository {
    suspend fun get(itemModifiers: List<ItemModifier>): Segments
    /**
     * The segments, styled by the values of the tag with this id.
     */
    suspend fun getStyledWithTags(itemModifiers: List<ItemModifier>, tagId: Int): Segments
    /**
     * How each segment belongs to its trip: direction, order and whether it is on the main path.
     */
    suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute>
    suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute>
    suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment>
}
