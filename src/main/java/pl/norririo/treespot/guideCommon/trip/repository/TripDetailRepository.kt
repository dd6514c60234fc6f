/*
 * Loads the detail of one trip; its places come from a raw query that the caller may replace, and
 * each place row can be read further through an optional callback that receives a
 * PrimitivesModifier.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface TripDetailRepository {
    /**
     * The default placesSql is built from id itself, so a caller's own query replaces both that
     * trip filter and the ordering.
     */
    suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql = getDefaultPlacesSql(id),
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): TripDetail

    companion object {
        // The trip's places in the order of the route.
        fun getDefaultPlacesSql(id: ItemId): RawSql = ItemSqlBuilder()
            .withSimple()
            .filterByTripId { FilterOption.EQ(it, id) }
            .sortTripPlacesByDistance { SortOption.ASC(it) }
            .buildSql()
    }
}
