/*
 * Declares the app-level trip queries: lists by item modifiers, by raw SQL with an optional hook
 * over the request primitives, or by relation to an item, plus one trip by id and the trip data
 * description.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppTripRepository {
    suspend fun getTrips(modifiers: List<ItemModifier>): List<AppTrip>
    suspend fun getTrips(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): List<AppTrip>

    suspend fun getTripsRelatedTo(itemId: ItemId): List<AppTrip>
    suspend fun getDataDescription(): TripDataDescription
    suspend fun getTrip(id: ItemId): AppTrip
}
