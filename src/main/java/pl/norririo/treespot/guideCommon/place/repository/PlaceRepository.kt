/*
 * Loads a place by id, null when absent, or a list of places from raw SQL, optionally passing a
 * PrimitivesModifier callback.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface PlaceRepository {
    suspend fun getPlace(id: ItemId): Place?

    suspend fun getPlaces(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): List<Place>
}
