/*
 * Assembles a TripDetail from the item row and multimedia in GuideItemDetails, the trip row from
 * TripRepository, places queried with the caller's sql, and the route from SegmentIdRepository.
 * The place list is read once and feeds both the trace and the places field; the multimedia list
 * is likewise read once and feeds both photos and multimedia. By default, the SegmentIdRepository
 * is built on the same trips repository.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.TripTrace
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

// A trip with its places, its route (segments in order, with how each is walked) and its pictures.
class TripDetailBridgeRepository internal constructor(
    private val trips: TripRepository = TripBridgeRepository(),
    private val places: PlaceRepository = PlaceBridgeRepository(),
    private val segments: SegmentIdRepository = SegmentIdRepository(trips),
    private val details: GuideItemDetails = GuideItemDetails()
) : TripDetailRepository {

    override suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)?
    ): TripDetail {
        // details.item throws when the item row is missing, so no other data is loaded.
        val item = details.item(id)
        // The caller's sql and interferer decide which places appear and which extra attributes
        // they carry.
        val tripPlaces = places.getPlaces(placesSql, placesRequestInterferer)
        val multimedia = details.multimedia.get(id)
        return TripDetail(
            trip = trips.getTrip(id),
            description = HtmlDescription(item.description),
            tripTrace = TripTrace(loadSegments(id), tripPlaces),
            photos = multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>().map {
                PhotoWithDescription(it.getPhoto(ImageSize.LARGE), PhotoDescription(it.title, it.author))
            },
            places = tripPlaces,
            multimedia = multimedia,
            isInFavourites = item.isInPlanner,
            dateAdd = item.dateAdd,
            dateModify = item.dateModify ?: item.dateAdd,
            params = details.parameters.getValuesForItem(id)
        )
    }

    /**
     * Pairs each segment attribute with its route segment, following the order of the attributes,
     * which getAttributes sorts by sequence.
     */
    private suspend fun loadSegments(id: ItemId): List<SegmentWithAttribute> {
        val attributes = segments.getAttributes(listOf(id))
        // Indexes segments by id so each attribute needs only a map lookup; getFilteredSegments
        // has already removed duplicate ids.
        val byId = segments.getFilteredSegments(attributes.map { it.segmentId }).associateBy { it.id }
        // Attributes whose segment row is missing are dropped, and a segment used twice appears
        // twice. For example, attributes for segments 7, 9 and 7 give three entries, where the
        // first and third share segment 7.
        return attributes.mapNotNull { attribute -> byId[attribute.segmentId]?.let { SegmentWithAttribute(it, attribute) } }
    }
}
