/*
 * Adds start and end dates to positionable items and formats each as day, full month, year and
 * 24-hour time in the default locale.
 */
package pl.norririo.treespot.guideCommon.event

import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

interface BasePositionableEvent : BasePositionableItem {
    val startDate: Date
    val endDate: Date

    fun createStartTimeString(): String = SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)

    fun createEndTimeString(): String = SimpleDateFormat("d MMMM yyyy, HH:mm").format(endDate)
}
