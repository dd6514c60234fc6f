/*
 * Keeps the event list for a calendar screen and, apart from it, the date range the user has
 * picked. Events arrive through setEvents as a Loaded result, and scanMap builds each new
 * stateData value from the previous state with mapResultToState, starting from an empty
 * EventCalendarViewState. The picked range is not part of that state: it sits in dateModifier,
 * where other code reads it with getModifier. clearCalendar drops the range and posts a
 * ClearCalendar effect on effectData.
 */
package pl.norririo.treespot.componentEvent.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewResult
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class EventCalendarViewModel: BaseCoroutineViewModel() {

    private val mutableStateData = MediatorLiveData<EventCalendarViewState>()
    val stateData: LiveData<EventCalendarViewState> = mutableStateData
    private val mutableResultData = MutableLiveData<EventCalendarViewResult>()

    private val mutableEffectData = MutableLiveData<LifecycledObject<CalendarViewEffect>>()
    val effectData: LiveData<LifecycledObject<CalendarViewEffect>> = mutableEffectData

    /**
     * Null means no range is picked. setCalendarDates replaces it and clearCalendar resets it.
     */
    private var dateModifier: ItemModifier.StartDate.FromTo? = null

    init {
        mutableStateData.scanMap(
            EventCalendarViewState(),
            mutableResultData,
            ::mapResultToState
        )
    }

    private fun mapResultToState(lastState: EventCalendarViewState, result: EventCalendarViewResult): EventCalendarViewState {
        return result.toViewState(lastState)
    }

    fun setEvents(events: List<AppEvent>) {
        mutableResultData.value = EventCalendarViewResult.Loaded(events)
    }

    fun getModifier() = dateModifier

    /**
     * A single day becomes a range whose two ends are that same day. For example, 5 March at 14:30
     * gives 5 March 00:00:00 to 5 March 23:59:59.
     */
    fun setCalendarDate(date: Date) {
        setCalendarDates(date, date)
    }

    // The range covers whole days: from the start of startDate to the last second of endDate.
    fun setCalendarDates(startDate: Date, endDate: Date) {

        // Only the day, month and year are read from startDate, and a separate Calendar gets them
        // with the time set to 00:00:00. So 5 March 14:30 becomes 5 March 00:00:00.
        val cal = Calendar.getInstance()
        cal.time = startDate
        val startDay = cal.get(Calendar.DAY_OF_MONTH)
        val startMonth = cal.get(Calendar.MONTH)
        val startYear = cal.get(Calendar.YEAR)
        val startCalFixedDate = Calendar.getInstance()
        startCalFixedDate.set(startYear, startMonth, startDay, 0, 0, 0)

        // The same cal is reused for endDate. This only works because the start fields were
        // already copied into startYear, startMonth and startDay.
        cal.time = endDate
        val endDay = cal.get(Calendar.DAY_OF_MONTH)
        val endMonth = cal.get(Calendar.MONTH)
        val endYear = cal.get(Calendar.YEAR)
        val endCalFixedDate = Calendar.getInstance()
        endCalFixedDate.set(endYear, endMonth, endDay, 23, 59, 59)

        dateModifier = ItemModifier.StartDate.FromTo(startCalFixedDate.time, endCalFixedDate.time)
    }

    fun clearCalendar() {
        dateModifier = null
        mutableEffectData.postEvent(CalendarViewEffect.ClearCalendar)
    }
}
