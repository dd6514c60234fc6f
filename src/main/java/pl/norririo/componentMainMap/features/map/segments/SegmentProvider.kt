/*
 * Builds styled map segments and resolves which segments a map click selects. get fetches styled
 * segments for the item modifiers and hands that same list to each stylist in array order.
 * getSelected turns the clicked segments into identifiers, stamped with the click position and the
 * current router type.
 */
package pl.norririo.componentMainMap.features.map.segments

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.configuration.settings.RouterSettings
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.ClickedSegmentsFinder
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

class SegmentProvider(
    val segmentsRepository: StyledSegmentsRepository,
) {

    suspend fun get(
        itemModifiers: List<ItemModifier>,
        stylist: Array<SegmentStylist>,
    ): List<StyledSegment> {
        val styledSegments = segmentsRepository.getStyled(itemModifiers)
        for (i in stylist.indices) {
            stylist[i].applyStyle(styledSegments)
        }
        return styledSegments
    }

    fun getSelected(
        clickPoint: LatLng,
        visibleSegments: List<MapSegment>,
        zoom: Float
    ): SelectedSegments {
        val (segments, boundingBox) = ClickedSegmentsFinder.findClickedMapSegment(
            clickPoint,
            visibleSegments,
            zoom
        )

        // With no clicked segments, the identifier list is empty but a selection is still
        // returned.
        return SelectedSegments(
            position = clickPoint,
            segmentIdentifiers = segments.map { SegmentIdentifier.from(it) },
            type = RouterSettings.routerType
        )
    }
}
