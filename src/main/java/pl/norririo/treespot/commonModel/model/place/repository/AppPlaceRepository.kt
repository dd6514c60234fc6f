/*
 * Declares suspending place queries that return AppPlace. One query looks up a single place by id
 * and has a nullable result. The other returns a list chosen by raw SQL, and its
 * PrimitivesModifier hook defaults to null.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppPlaceRepository {
    suspend fun getPlace(id: ItemId): AppPlace?
    suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): List<AppPlace>

}
