/*
 * A calendar decorator that gives all days one selection drawable.
 */
package pl.norririo.treespot.componentEvent.calendar.decorator

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

// Each selected day is drawn with the given drawable.
class SelectedEventDecorator(private val selectedDrawable: Drawable) : DayViewDecorator {

    /**
     * Returns true for every day, so each selected day uses the drawable.
     */
    override fun shouldDecorate(day: CalendarDay?) = true

    override fun decorate(view: DayViewFacade?) {
        view?.setSelectionDrawable(selectedDrawable)
    }
}
