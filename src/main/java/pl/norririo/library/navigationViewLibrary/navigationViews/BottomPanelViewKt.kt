/*
 * Joins the hour and minute of a date-time, each passed through withLeadingZero, with a separator
 * that defaults to a colon; the seconds are left out.
 */
@file:JvmName("BottomPanelViewKt")

package pl.norririo.library.navigationViewLibrary.navigationViews

import kotlinx.datetime.LocalDateTime
import pl.norririo.library.kotlinUtils.number.withLeadingZero

fun LocalDateTime.timeFormatMinutes(hourMinuteSecondSeparator: String = ":"): String {
    return withLeadingZero(this.hour)
        .plus(hourMinuteSecondSeparator)
        .plus(withLeadingZero(this.minute))
}
