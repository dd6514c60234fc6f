/*
 * Resolves the trips selected by item modifiers to the route segments they use. getTrips limits
 * the trip query to the TRIP category type and applies the modifiers through
 * SqlItemModifierCreator; the other methods chain from trips to trip ids, segment ids and
 * RouteSegment rows with parsed points. Every segment query goes through read, which runs on the
 * IO dispatcher and treats a null cursor as empty. getSegmentsOfTrips links each segment back to a
 * trip that uses it.
 */
package pl.norririo.treespot.guideRepository.segment.ids

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Which route segments the trips chosen by item modifiers run along, and the segments themselves.
class SegmentIdRepository(
    private val tripRepository: TripRepository,
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) {
    /**
     * A segment together with one trip that runs along it.
     */
    class SegmentOfTrip(val mapSegment: MapSegment, val trip: Trip)

    /**
     * Lookup by segment id; each segment maps to exactly one trip.
     */
    class SegmentsOfTrips(private val bySegmentId: Map<Int, SegmentOfTrip>) {
        val segmentIds: Set<Int> get() = bySegmentId.keys
        fun getBySegmentId(segmentId: Int): SegmentOfTrip? = bySegmentId[segmentId]
    }

    /**
     * The type filter keeps rows of other categories out, whatever the modifiers select.
     */
    suspend fun getTrips(itemModifiers: List<ItemModifier>): List<Trip> = tripRepository.getTrips(
        SqlItemModifierCreator.createSql(
            ItemSqlBuilder().withSimple().withTripAttributes().filterByType { FilterOption.EQ(it, CategoryType.TRIP.text) },
            itemModifiers
        )
    )

    /**
     * Trip ids in the order in which the trip query returns the trips.
     */
    suspend fun getTripIds(itemModifiers: List<ItemModifier>): List<ItemId> = getTrips(itemModifiers).map { it.id }

    /**
     * Segment ids sorted by sequence across all the given trips, with duplicates removed so each
     * id keeps its first position. For example, rows 4, 7, 4, 2 give 4, 7, 2.
     */
    suspend fun getSegmentIdsFromTripIds(tripIds: List<ItemId>): List<Int> = read(
        RouteSegmentSqlBuilder().withSequence().filterByTripId { tripIds }.sortBySequence { SortOption.ASC(it) }
    ) { it.getInt("route_segment_id") }.distinct()

    // How the trips run along their segments, in the trips' order.
    suspend fun getAttributes(tripIds: List<ItemId>): List<SegmentAttribute> = read(
        RouteSegmentSqlBuilder().withReversed().withSequence().filterByTripId { tripIds }.sortBySequence { SortOption.ASC(it) },
        ::SegmentAttribute
    )

    /**
     * Composes getTrips, getTripIds and getSegmentIdsFromTripIds, running the trip query first and
     * then the segment query.
     */
    suspend fun getSegmentIds(itemModifiers: List<ItemModifier>): List<Int> = getSegmentIdsFromTripIds(getTripIds(itemModifiers))

    /**
     * distinctBy keeps the first row for each segment id.
     */
    suspend fun getFilteredSegments(segmentIds: List<Int>): List<RouteSegment> = read(
        RouteSegmentSqlBuilder().withPoints().filterBySegmentId { segmentIds }
    ) { reader -> reader.getInt("route_segment_id").let { id -> RouteSegment(id, parsePoints(id, reader.getString("points"))) } }
        .distinctBy { it.id }

    /**
     * Maps each segment to a trip; when two trips share a segment, toMap keeps the last pair read,
     * so the segment is assigned to that trip.
     */
    suspend fun getSegmentsOfTrips(itemModifiers: List<ItemModifier>): SegmentsOfTrips {
        // Keyed by the raw integer id so the trip_id column can be looked up directly.
        val trips = getTrips(itemModifiers).associateBy { it.id.rawValue }
        val tripOfSegment = read(RouteSegmentSqlBuilder().filterByTripId { trips.keys.toList() }) {
            it.getInt("route_segment_id") to it.getInt("trip_id")
        }.toMap()
        // Both getValue lookups succeed for rows the queries return, because segment ids come from
        // the keys of tripOfSegment and its trip ids come from the trips that were queried.
        return SegmentsOfTrips(
            getFilteredSegments(tripOfSegment.keys.toList()).associate { segment ->
                segment.id to SegmentOfTrip(segment, trips.getValue(tripOfSegment.getValue(segment.id)))
            }
        )
    }

    /**
     * Shared by every segment query; it runs on the IO dispatcher, and use closes the cursor after
     * the rows are read.
     */
    private suspend fun <T> read(builder: RouteSegmentSqlBuilder, row: (CursorPrimitivesReader) -> T): List<T> =
        withContext(DispatcherProvider.IO) {
            loader.simpleLoad(builder.buildSql())?.use { CursorPrimitivesReader(it).readToList(row) }.orEmpty()
        }

    /**
     * Points are "latitude,longitude" pairs separated by ';', and blank pieces such as a trailing
     * ';' are skipped. The index becomes the point id within the segment: "50.1, 19.9;50.2,19.8;"
     * gives points 0 and 1. A piece with no comma or with non-numeric text throws, and any values
     * after the second are ignored.
     */
    private fun parsePoints(segmentId: Int, points: String): List<RoutePoint> =
        points.split(';').filter { it.isNotBlank() }.mapIndexed { index, point ->
            val (latitude, longitude) = point.split(',').map { it.trim().toDouble() }
            RoutePoint(latitude = latitude, longitude = longitude, id = index, segmentId = segmentId)
        }
}
