/*
 * Turns each load outcome into a new EventsViewState by copying the previous state. Each case sets
 * exactly one of showLoading, showSuccess and showError to true.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent

sealed class EventsViewResult : ViewResult<EventsViewState> {

    object Loading : EventsViewResult() {
        override fun toViewState(lastState: EventsViewState) = lastState.copy(
            showLoading = true,
            showSuccess = false,
            showError = false
        )
    }

    /**
     * Only this case replaces eventsToShow; Loading and Error keep the previous list.
     */
    class LoadedForList(val eventsToShow: List<AppEvent>) : EventsViewResult() {
        override fun toViewState(lastState: EventsViewState) = lastState.copy(
            showLoading = false,
            showSuccess = true,
            showError = false,
            eventsToShow = eventsToShow
        )
    }

    /**
     * The throwable stays on the result and is not copied into the state; only showError changes.
     */
    class Error(val requestFailure: Throwable) : EventsViewResult() {
        override fun toViewState(lastState: EventsViewState) = lastState.copy(
            showLoading = false,
            showSuccess = false,
            showError = true
        )
    }
}
