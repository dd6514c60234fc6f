/*
 * Implements AppTripRepository by delegating each call to TripRepository and wrapping every
 * returned trip in AppTrip. getDataDescription passes the repository's result through unchanged.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppTripRepositoryImpl(private val tripRepository: TripRepository) : AppTripRepository {

    override suspend fun getTrips(modifiers: List<ItemModifier>): List<AppTrip> {
        // Modifiers are turned into SQL on an item builder that includes the simple and trip
        // attributes; the raw-SQL overload skips this and uses the caller's SQL.
        val sql = SqlItemModifierCreator.createSql(
            itemSqlBuilder = ItemSqlBuilder().withSimple().withTripAttributes(),
            modifiers = modifiers
        )
        // No interferer is passed on this path, while the raw-SQL overload forwards the caller's.
        return tripRepository.getTrips(sql, null).map { AppTrip(it) }
    }

    override suspend fun getTrips(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?
    ): List<AppTrip> {
        return tripRepository.getTrips(sql, requestInterferer).map { AppTrip(it) }
    }

    override suspend fun getTripsRelatedTo(itemId: ItemId): List<AppTrip> {
        return tripRepository.getTripsRelatedTo(itemId).map { AppTrip(it) }
    }

    override suspend fun getDataDescription(): TripDataDescription {
        return tripRepository.getDataDescription()
    }

    override suspend fun getTrip(id: ItemId): AppTrip {
        return AppTrip(tripRepository.getTrip(id))
    }
}
