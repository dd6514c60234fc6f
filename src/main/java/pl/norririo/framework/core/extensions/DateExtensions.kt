package pl.norririo.framework.core.extensions

import java.util.Calendar
import java.util.concurrent.TimeUnit

// Midnight of this calendar's day, as a new calendar.
fun Calendar.getStartOfDay(): Calendar = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

// Whole calendar days from this day to [other]'s day (negative when [other] is earlier).
fun Calendar.countDaysBetween(other: Calendar): Int {
    val from = getStartOfDay()
    val to = other.getStartOfDay()
    val millis = to.timeInMillis - from.timeInMillis + (to.get(Calendar.DST_OFFSET) - from.get(Calendar.DST_OFFSET))
    return TimeUnit.MILLISECONDS.toDays(millis).toInt()
}
