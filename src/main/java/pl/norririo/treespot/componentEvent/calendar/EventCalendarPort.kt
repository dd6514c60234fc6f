package pl.norririo.treespot.componentEvent.calendar

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

// What the calendar screen takes from the screen that holds it.
interface EventCalendarPort {
    val calendarViewModel: EventCalendarViewModel
}

fun Date.toLocalDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

fun LocalDate.toJavaDate(): Date = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
