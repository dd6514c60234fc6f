/*
 * Marks the calendar days found in the given collection with the selected-day drawable.
 * shouldDecorate is a membership test that relies on CalendarDay equality. decorate sets the
 * drawable on each matching day and does nothing if the drawable lookup or the view is null.
 */
package pl.norririo.treespot.featureWasteCollection.calendarDialog

import android.content.Context
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import pl.norririo.treespot.featureWasteCollection.R

class WasteCollectionDayDecorator(
    private val context: Context,
    private val dates: Collection<CalendarDay>
) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay?): Boolean {
        return dates.contains(day)
    }

    override fun decorate(view: DayViewFacade?) {
        context.getDrawable(R.drawable.selected_day_calendar)
            ?.let { view?.setSelectionDrawable(it) }
    }
}
