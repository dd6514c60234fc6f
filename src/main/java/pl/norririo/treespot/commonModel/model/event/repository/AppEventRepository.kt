/*
 * Declares the suspending read operations for app-level events: a list of events selected by a raw
 * SQL query, and the full detail of one event by its id.
 */
package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppEventRepository {

    /**
     * Because requestInterferer defaults to null, callers can pass only the query.
     */
    suspend fun getEvents(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): List<AppEvent>

    suspend fun getEventDetail(itemId: ItemId): AppEventDetail

}
