/*
 * Reads events of the guide, a list by a built SQL query whose rows an optional requestInterferer
 * may add values to, and one event's detail by its id.
 */
package pl.norririo.treespot.guideCommon.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface EventRepository {
    suspend fun getEvents(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)? = null): List<Event>

    suspend fun getEventDetail(itemId: ItemId): EventDetail
}
