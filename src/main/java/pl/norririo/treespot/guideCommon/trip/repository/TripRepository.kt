/*
 * Suspending access to the guide's trips, picked by a raw query, by a related item or by id, plus
 * the distance and duration limits of the trip filters.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface TripRepository {
    suspend fun getTrips(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): List<Trip>

    suspend fun getTripsRelatedTo(itemId: ItemId): List<Trip>

    suspend fun getDataDescription(): TripDataDescription

    suspend fun getTrip(id: ItemId): Trip
}
