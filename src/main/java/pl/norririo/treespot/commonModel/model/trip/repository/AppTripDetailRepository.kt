/*
 * Declares trip-detail loading by id. By default the places query is TripDetailRepository's
 * default SQL for that id, and an optional hook may alter the places request's primitives.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppTripDetailRepository {
    suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql = TripDetailRepository.getDefaultPlacesSql(id),
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): AppTripDetail
}
