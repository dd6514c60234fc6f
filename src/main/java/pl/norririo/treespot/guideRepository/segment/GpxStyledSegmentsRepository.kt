/*
 * Serves stored GPX route segments for the trips that a list of item modifiers selects. Most
 * lookups run the modifiers through getTrips to get matching trips, then keep only the stored
 * segments whose id equals one of those trip ids. get and getByTripsId switch to the default
 * dispatcher and then to IO. getStyled gives each matched segment a fixed black, 2f-wide normal
 * line and passes it, paired with its trip, to the decorator. Styling by tag is not supported and
 * throws.
 */
package pl.norririo.treespot.guideRepository.segment

import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.Segments
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class GpxStyledSegmentsRepository(
    private val segmentStorage: SegmentStorage,
    private val tripRepository: TripRepository,
    private val styledSegmentDecorator: StyledSegmentDecorator,
) : StyledSegmentsRepository {

    /**
     * Resolves trip ids from the modifiers first, then loads and filters segments on the IO
     * dispatcher.
     */
    override suspend fun get(itemModifiers: List<ItemModifier>): Segments {
        return withContext(DispatcherProvider.Default) {
            getIds(itemModifiers).let { ids -> getByTripsId(ids) }
        }
    }

    private suspend fun getByTripsId(ids: List<ItemId>): Segments.Normal {
        return withContext(DispatcherProvider.IO) {
            // A GPX segment shares its id with the trip it belongs to
            val rawIds = ids.map { it.rawValue }
            // Membership is checked against a list, so each segment is compared with every id. For
            // example, ids [5, 9] and stored segments 5 and 7 keep only segment 5. An id with no
            // segment adds nothing.
            Segments.Normal(loadAllSegments().filter { it.id in rawIds })
        }
    }

    private suspend fun loadAllSegments(): List<StylableSegment.Normal> = withContext(DispatcherProvider.IO) {
        segmentStorage.getAllSegments().map { StylableSegment.Normal(it) }
    }

    override suspend fun getStyledWithTags(itemModifiers: List<ItemModifier>, tagId: Int): Segments {
        // Always throws IllegalStateException via error(), so callers must not request tag styling
        // for this repository.
        error("GPX Segments cannot be styled with tags")
    }

    override suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute> {
        // Ignores the modifiers and returns one attribute for every stored segment, each built
        // with the same fixed values.
        return segmentStorage.getAllSegments().map { SegmentAttribute(it.id, false, 0, true) }
    }

    override suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute> {
        // Uses the same trip filtering as get, but pairs each segment with the fixed attribute
        // used in getSegmentAttributes.
        return getByTripsId(getIds(itemModifiers))
            .collection
            .map { segment -> SegmentWithAttribute(segment, SegmentAttribute(segment.id, false, 0, true)) }
    }

    override suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment> {
        // Storage is read once, before the per-trip loop, and every trip filters that same list.
        val segments = segmentStorage.getAllSegments()
        val trips = getTrips(itemModifiers)
        // Output follows the trip order. A trip with no matching segment contributes nothing.
        return trips
            .flatMap { trip ->
                // A GPX segment shares its id with the trip it belongs to
                segments.filter { it.id == trip.id.rawValue }
                    .map { segment ->
                        StyledSegment(
                            identifier = SegmentIdentifier.Companion.from(segment.id),
                            mapSegment = segment,
                            segmentAttribute = SegmentAttribute.createEmpty(segment.id),
                            styles = listOf(
                                SegmentStyle(
                                    color = ColorValue.fromColor(0xFF000000.toInt(), false),
                                    width = 2f,
                                    lineType = LineType.NORMAL,
                                )
                            )
                        ) to trip
                    }
            }
            .onEach { (styledSegment, trip) -> styledSegmentDecorator.decorate(styledSegment, trip) }
            .map { (styledSegment, _) -> styledSegment }
    }

    private suspend fun getIds(itemModifiers: List<ItemModifier>): List<ItemId> =
        getTrips(itemModifiers).map { it.id }

    /**
     * Starts from a query limited to items of the trip category, then lets SqlItemModifierCreator
     * add the modifiers' conditions before the trip repository runs it.
     */
    private suspend fun getTrips(itemModifiers: List<ItemModifier>): List<Trip> =
        ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.TRIP.text) }
            .let { SqlItemModifierCreator.createSql(it, itemModifiers) }
            .let { sql -> tripRepository.getTrips(sql) }
}
