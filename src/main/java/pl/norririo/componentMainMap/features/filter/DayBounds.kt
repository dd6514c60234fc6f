package pl.norririo.componentMainMap.features.filter

import java.util.Calendar
import java.util.Date

/** The first moment of this calendar's day. */
fun Calendar.getStartOfDay(): Date = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/** The last moment of the day after tomorrow: the end of the map's "coming days" of events. */
fun getDayAfterTomorrowEnd(): Date = Calendar.getInstance().apply {
    add(Calendar.DAY_OF_YEAR, 2)
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.time
