// Stand-in of material-calendarview's DayViewDecorator and DayViewFacade (the served 1.4.3 needs
// support-library artifacts that are missing): a decorator chooses days and sets how they look.
package com.prolificinteractive.materialcalendarview

import android.graphics.drawable.Drawable

interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay?): Boolean

    fun decorate(view: DayViewFacade?)
}

class DayViewFacade {
    internal var selectionDrawable: Drawable? = null
    internal var backgroundDrawable: Drawable? = null
    internal val spans = mutableListOf<Any>()

    // Drawn behind the day while it is selected
    fun setSelectionDrawable(drawable: Drawable) {
        selectionDrawable = drawable
    }

    fun setBackgroundDrawable(drawable: Drawable) {
        backgroundDrawable = drawable
    }

    // A text span set on the day's number
    fun addSpan(span: Any) {
        spans += span
    }
}
