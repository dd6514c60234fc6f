/*
 * One-off effects for the calendar screen, such as clearing it.
 */
package pl.norririo.treespot.componentEvent.calendar.viewData

sealed class CalendarViewEffect {
    object ClearCalendar : CalendarViewEffect()
}
