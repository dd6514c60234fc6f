// Stand-in of material-calendarview's MaterialCalendarView (the served 1.4.3 needs support-library artifacts
// that are missing): a month's title, the week-day labels and one cell per day (tagged with its CalendarDay).
// A tap on a day selects it (in range mode a second tap selects the days between), telling the listeners;
// decorators set each day's drawables and spans.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ArrayRes

class MaterialCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnDateSelectedListener {
        fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
    }

    fun interface OnRangeSelectedListener {
        fun onRangeSelected(widget: MaterialCalendarView, dates: List<CalendarDay>)
    }

    var selectionMode: Int = SELECTION_MODE_SINGLE

    private val decorators = mutableListOf<DayViewDecorator>()
    private val selectedDays = sortedSetOf<CalendarDay>()
    private var dateListener: OnDateSelectedListener? = null
    private var rangeListener: OnRangeSelectedListener? = null
    private var monthTitles: Array<String>? = null
    private var weekDayLabels: Array<String>? = null

    private var shownDay: CalendarDay = CalendarDay.today()

    val currentDate: CalendarDay get() = shownDay

    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val days = GridLayout(context).apply { columnCount = 7 }

    val selectedDates: List<CalendarDay> get() = selectedDays.toList()

    init {
        orientation = VERTICAL
        addView(title)
        addView(days)
        render()
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        dateListener = listener
    }

    fun setOnRangeSelectedListener(listener: OnRangeSelectedListener?) {
        rangeListener = listener
    }

    fun addDecorator(decorator: DayViewDecorator) {
        decorators += decorator
        render()
    }

    fun invalidateDecorators() = render()

    fun setTitleMonths(@ArrayRes arrayRes: Int) {
        monthTitles = resources.getStringArray(arrayRes)
        render()
    }

    fun setWeekDayLabels(@ArrayRes arrayRes: Int) {
        weekDayLabels = resources.getStringArray(arrayRes)
        render()
    }

    fun setCurrentDate(day: CalendarDay) {
        shownDay = day
        render()
    }

    fun setSelectedDate(date: java.time.LocalDate) {
        selectedDays.clear()
        selectedDays += CalendarDay.from(date)
        setCurrentDate(CalendarDay.from(date))
    }

    fun selectRange(first: CalendarDay, last: CalendarDay) {
        selectedDays.clear()
        selectedDays += daysBetween(minOf(first, last), maxOf(first, last))
        setCurrentDate(first)
    }

    fun clearSelection() {
        selectedDays.clear()
        render()
    }

    private fun daysBetween(first: CalendarDay, last: CalendarDay) =
        generateSequence(first.date) { it.plusDays(1) }.takeWhile { !it.isAfter(last.date) }.map(CalendarDay::from).toList()

    private fun onDayTapped(day: CalendarDay) {
        when {
            selectionMode == SELECTION_MODE_NONE -> return
            day in selectedDays && selectedDays.size == 1 -> {
                selectedDays.clear()
                dateListener?.onDateSelected(this, day, false)
            }
            selectionMode == SELECTION_MODE_RANGE && selectedDays.size == 1 -> {
                val range = daysBetween(minOf(day, selectedDays.first()), maxOf(day, selectedDays.first()))
                selectedDays += range
                rangeListener?.onRangeSelected(this, range)
            }
            else -> {
                selectedDays.clear()
                selectedDays += day
                dateListener?.onDateSelected(this, day, true)
            }
        }
        render()
    }

    /**
     * Only the month of currentDate is shown, with no arrows or swiping to other months as the
     * library's pager has; the month changes only through setCurrentDate, setSelectedDate or
     * selectRange.
     */
    private fun render() {
        val month = shownDay.date.withDayOfMonth(1)
        // Without setTitleMonths the title is the upper-case English enum name, such as MARCH
        // 2024, not the library's locale-formatted month.
        title.text = (monthTitles?.getOrNull(month.monthValue - 1) ?: month.month.name) + " " + month.year
        days.removeAllViews()
        weekDayLabels?.take(7)?.forEach { label -> days.addView(TextView(context).apply { text = label }) }
        repeat(month.dayOfWeek.value - 1) { days.addView(TextView(context)) }
        (1..month.lengthOfMonth()).map { CalendarDay(month.year, month.monthValue, it) }.forEach { day ->
            val facade = DayViewFacade()
            decorators.filter { it.shouldDecorate(day) }.forEach { it.decorate(facade) }
            val selected = day in selectedDays
            days.addView(TextView(context).apply {
                tag = day
                gravity = Gravity.CENTER
                text = SpannableString(day.day.toString()).apply {
                    facade.spans.forEach { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                }
                isSelected = selected
                background = if (selected) facade.selectionDrawable else facade.backgroundDrawable
                setOnClickListener { onDayTapped(day) }
            })
        }
    }

    companion object {
        const val SELECTION_MODE_NONE = 0
        const val SELECTION_MODE_SINGLE = 1
        /**
         * Taps here treat multiple mode like single mode, so each new tap replaces the selection,
         * while the library keeps adding days.
         */
        const val SELECTION_MODE_MULTIPLE = 2
        const val SELECTION_MODE_RANGE = 3
    }
}
