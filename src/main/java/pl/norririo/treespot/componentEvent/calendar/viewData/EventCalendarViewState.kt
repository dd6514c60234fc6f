/*
 * Calendar screen state. It starts with an empty event list until events are loaded.
 */
package pl.norririo.treespot.componentEvent.calendar.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

data class EventCalendarViewState(
    val events: List<AppEvent> = listOf()
)
