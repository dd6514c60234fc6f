// Stand-in of material-calendarview's CalendarDay (the served 1.4.3 needs support-library artifacts that are
// missing): one day of the calendar, its month counted from 1.
package com.prolificinteractive.materialcalendarview

import java.time.LocalDate

/**
 * Month is 1–12 here; 1.4.3 counts it from 0, as Calendar does.
 */
data class CalendarDay(val year: Int, val month: Int, val day: Int) : Comparable<CalendarDay> {

    val date: LocalDate get() = LocalDate.of(year, month, day)

    override fun compareTo(other: CalendarDay): Int = date.compareTo(other.date)

    companion object {
        @JvmStatic
        fun from(year: Int, month: Int, day: Int) = CalendarDay(year, month, day)

        @JvmStatic
        fun from(date: LocalDate) = CalendarDay(date.year, date.monthValue, date.dayOfMonth)

        @JvmStatic
        fun today() = from(LocalDate.now())
    }
}
