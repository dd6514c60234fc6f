/*
 * A calendar decorator built on a set of days.
 */
package pl.norririo.treespot.componentEvent.calendar.decorator

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

// Days on which some event starts are written in bold.
class ExistingEventDecorator(private val days: HashSet<CalendarDay>) : DayViewDecorator {

    /**
     * Looks the day up by CalendarDay equality; a null day is never in the set, so it is not
     * decorated.
     */
    override fun shouldDecorate(day: CalendarDay?) = day in days

    override fun decorate(view: DayViewFacade?) {
        // When the facade is null, nothing is added.
        view?.addSpan(StyleSpan(Typeface.BOLD))
    }
}
