/*
 * Turns a map tap on route segments into the trips that use them. getSelectedTrips first gets the
 * trip ids that the current modifiers allow. It then queries the route segment table for rows
 * matching both the tapped segments and those trips, and returns the distinct trip ids together
 * with the tap position. Only the database read runs on the IO dispatcher; the rest runs in the
 * caller's context.
 */
package pl.norririo.treespot.guideCommon.segment.selected

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/** Route segments tapped on the map at [position]. */
class SelectedSegments(
    val position: LatLng,
    val segmentIdentifiers: List<SegmentIdentifier>,
    val type: RouterType,
) {
    /**
     * Holds the tap position and the trips found there; an empty list means that no trip matched.
     */
    class SelectedTrips(val position: LatLng, val tripsIds: List<ItemId>)

    /** The trips of the current filter ([modifiers]) that run along the tapped segments. */
    suspend fun getSelectedTrips(tripRepository: TripRepository, modifiers: List<ItemModifier>): SelectedTrips {
        /**
         * A new SegmentIdRepository is built around the given tripRepository on each call, and its
         * ids are unwrapped to raw ints for the SQL builder.
         */
        val tripIds = SegmentIdRepository(tripRepository).getTripIds(modifiers).map { it.rawValue }
        val segmentIds = segmentIdentifiers.map { it.segmentId }
        /**
         * If either list is empty, no row could match, so the database is not queried at all.
         */
        if (tripIds.isEmpty() || segmentIds.isEmpty()) return SelectedTrips(position, emptyList())
        /**
         * A single query is filtered on both the segment ids and the trip ids.
         */
        val sql = RouteSegmentSqlBuilder().filterBySegmentId { segmentIds }.filterByTripId { tripIds }.buildSql()
        val selected = withContext(DispatcherProvider.IO) {
            // A null cursor from simpleLoad ends as an empty list; use closes the cursor once its
            // trip_id column has been read.
            SimpleDatabaseLoader(TreespotDatabaseManager).simpleLoad(sql)
                ?.use { CursorPrimitivesReader(it).readToList { row -> row.getInt("trip_id") } }
                .orEmpty()
        }
        /**
         * One trip can run along several tapped segments and give one row for each. distinct keeps
         * one of each id, in the order they were first seen; for example, rows 4, 9, 4 give trips
         * 4 and 9.
         */
        return SelectedTrips(position, selected.distinct().map { ItemId(it) })
    }
}
