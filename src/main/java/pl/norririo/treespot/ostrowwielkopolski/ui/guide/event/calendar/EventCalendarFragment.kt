/*
 * Shows a month calendar that marks days with events and lets the user pick one day or a date
 * range, sending each choice to the view model reached through calendarPort. Once the view exists,
 * it observes the view model's state and effect streams for the view's lifetime. Each state adds
 * decorators, sets the listeners and restores the selection from getModifier, so the view model
 * holds the chosen dates. A ClearCalendar effect clears only the widget's selection.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.treespot.componentEvent.calendar.decorator.SelectedEventDecorator
import pl.norririo.treespot.componentEvent.calendar.toJavaDate
import pl.norririo.treespot.componentEvent.calendar.toLocalDate
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentCalendarBinding

class EventCalendarFragment : Fragment() {

    /**
     * Inflated on first access; onCreateView returns its root, so every later use of viewBinding
     * points at the same views.
     */
    private val viewBinding by lazyFragment { FragmentCalendarBinding.inflate(layoutInflater) }

    /**
     * Every read and write of dates goes through calendarPort.calendarViewModel; this fragment
     * keeps no date state of its own.
     */
    private val calendarPort: EventCalendarPort by ParentFragmentDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // In range mode, a single tap is reported to the date-changed listener and a span is
            // reported to the range listener, so both listeners below are needed.
            calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE

            // Because the observer is tied to viewLifecycleOwner, it stops with the view and
            // starts again when the view is recreated.
            calendarPort.calendarViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
                renderViewState(it)
            }

            calendarPort.calendarViewModel.effectData.observeEvent(viewLifecycleOwner) { effect ->
                when (effect) {
                    CalendarViewEffect.ClearCalendar -> {
                        calendarView.clearSelection()
                    }
                }
            }
        }
    }

    internal fun renderViewState(eventCalendarViewState: EventCalendarViewState) {
        renderEvents(eventCalendarViewState.events)
    }

    private fun renderEvents(events: List<AppEvent>) {
        with(viewBinding) {
            // If the drawable cannot be loaded, nothing in this block runs: no markers, no
            // listeners and no restored selection.
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.event_selected_calendar
            )?.let { selectedDrawable ->

                val existingEventDecorator = ExistingEventDecorator(
                    HashSet(events.map { event ->
                        CalendarDay.from(createCalendar(event.startDate).time.toLocalDate())
                    })
                )
                val selectedEventDecorator =
                    SelectedEventDecorator(selectedDrawable)

                calendarView.addDecorator(existingEventDecorator)
                calendarView.addDecorator(selectedEventDecorator)
                // Makes the widget apply the decorators that were just added straight away.
                calendarView.invalidateDecorators()
                calendarView.setTitleMonths(R.array.months)
                calendarView.setWeekDayLabels(R.array.calendar_week_days)

                // Selecting a day sends that one date; deselecting it clears the dates held by the
                // view model.
                calendarView.setOnDateChangedListener { widget, date, selected ->
                    if (selected) {
                        onDaySelected(date.date.toJavaDate())
                    } else {
                        calendarPort.calendarViewModel.clearCalendar()
                    }

                }
                // A one-day result is skipped because the date-changed listener already covers it.
                // For a span from the 3rd to the 5th, dates holds three days and only the 3rd and
                // the 5th are sent.
                calendarView.setOnRangeSelectedListener { widget, dates ->
                    if (dates.size > 1) {
                        calendarPort.calendarViewModel.setCalendarDates(
                            dates.first().date.toJavaDate(),
                            dates.last().date.toJavaDate()
                        )
                    }
                }

                // The comparison uses only year, month and day of month, so a range from 10:00 to
                // 18:00 on one day shows as a single selected date. A null modifier clears the
                // selection.
                calendarPort.calendarViewModel.getModifier()?.let { dateFromBy ->
                    val isSameDate = dateFromBy.from.year == dateFromBy.to.year &&
                        dateFromBy.from.month == dateFromBy.to.month &&
                        dateFromBy.from.date == dateFromBy.to.date
                    if (isSameDate) {
                        calendarView.setSelectedDate(dateFromBy.from.toLocalDate())
                    } else {
                        calendarView.selectRange(
                            CalendarDay.from(dateFromBy.from.toLocalDate()),
                            CalendarDay.from(dateFromBy.to.toLocalDate()),
                        )
                    }
                } ?: calendarView.clearSelection()
            }
        }
    }

    /**
     * Sets the time on a default Calendar and reads it back as .time, which gives the same instant
     * as the input date.
     */
    private fun createCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /**
     * A single day is sent as one date, not as a range with equal ends.
     */
    private fun onDaySelected(selectedDay: Date) {
        calendarPort.calendarViewModel.setCalendarDate(selectedDay)
    }
}
