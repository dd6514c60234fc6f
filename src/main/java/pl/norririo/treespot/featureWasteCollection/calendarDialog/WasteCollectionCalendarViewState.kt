/*
 * Holds what the calendar dialog shows; its defaults, loading with no dates, are the starting
 * state used before any result arrives.
 */
package pl.norririo.treespot.featureWasteCollection.calendarDialog

import java.util.Date
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate

data class WasteCollectionCalendarViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val selectedDate: Date? = null,
    val dates: List<WasteCollectionDate> = listOf()
)
