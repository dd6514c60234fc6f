/*
 * Implements AppPlaceRepository as a thin adapter over PlaceRepository: each call forwards its
 * arguments unchanged and wraps each returned place in AppPlace.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

internal class AppPlaceRepositoryImpl(
    private val placeRepository: PlaceRepository,
) : AppPlaceRepository {

    override suspend fun getPlace(id: ItemId): AppPlace? {
        // A null from the delegate passes through as null instead of being wrapped.
        return placeRepository.getPlace(id)?.let { AppPlace(it) }
    }

    override suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?,
    ): List<AppPlace> {
        // Mapping keeps the delegate's order.
        return placeRepository.getPlaces(sql, requestInterferer).map { AppPlace(it) }
    }

}
