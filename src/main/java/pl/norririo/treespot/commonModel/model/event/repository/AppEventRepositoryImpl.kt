/*
 * Adapts a guide-level EventRepository to AppEventRepository by delegating each call and wrapping
 * the results in app model types. A list query maps each returned event into an AppEvent. A detail
 * query copies every field across, wrapping only the nested event and the related places.
 */
package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppEventRepositoryImpl(
    private val eventRepository: EventRepository
): AppEventRepository {

    override suspend fun getEvents(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?
    ): List<AppEvent> {
        // Both arguments pass through unchanged, and map keeps the list order. An empty result
        // gives an empty list.
        return eventRepository.getEvents(sql, requestInterferer).map(::AppEvent)
    }

    override suspend fun getEventDetail(itemId: ItemId): AppEventDetail {
        // Fields are copied one by one, so any new AppEventDetail parameter needs a matching
        // argument here. Only event and relatedPlaces are wrapped; the other values are passed by
        // reference.
        return eventRepository.getEventDetail(itemId).let {
            AppEventDetail(
                event = AppEvent(it.event),
                description = it.description,
                isRecommended = it.isRecommended,
                www = it.www,
                email = it.email,
                numbers = it.numbers,
                isFavourite = it.isFavourite,
                inCategories = it.inCategories,
                multimedia = it.multimedia,
                relatedPlaces = it.relatedPlaces.map(::AppPlace),
                dateAdd = it.dateAdd,
                dateModify = it.dateModify,
                params = it.params
            )
        }
    }
}
