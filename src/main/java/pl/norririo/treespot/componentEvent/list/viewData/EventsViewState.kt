/*
 * With the defaults, all three flags are false and the list is empty, so the first state shows
 * nothing.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

data class EventsViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val eventsToShow: List<AppEvent> = emptyList(),
)
