/*
 * Each result takes the last calendar state and returns the next one. Loaded returns a copy of the
 * last state with its events list replaced.
 */
package pl.norririo.treespot.componentEvent.calendar.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent

sealed class EventCalendarViewResult: ViewResult<EventCalendarViewState> {
    class Loaded(private val events: List<AppEvent>): EventCalendarViewResult() {

        override fun toViewState(lastState: EventCalendarViewState): EventCalendarViewState {
            return lastState.copy(events = events)
        }
    }
}
