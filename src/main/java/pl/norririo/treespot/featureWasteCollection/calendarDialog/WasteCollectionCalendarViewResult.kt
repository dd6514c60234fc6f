/*
 * Defines the three outcomes of loading the calendar, each turning the previous view state into
 * the next one through copy. Loading and Failure only switch the three flags, so dates and
 * selectedDate from an earlier Success stay in the state. Success sets the flags and replaces both
 * the selected date and the dates.
 */
package pl.norririo.treespot.featureWasteCollection.calendarDialog

import java.util.Date
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.architecture.result.ViewResult

sealed class WasteCollectionCalendarViewResult :
    ViewResult<WasteCollectionCalendarViewState> {

    object Loading : WasteCollectionCalendarViewResult() {

        override fun toViewState(lastState: WasteCollectionCalendarViewState):
                WasteCollectionCalendarViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }


    object Failure : WasteCollectionCalendarViewResult() {

        override fun toViewState(lastState: WasteCollectionCalendarViewState):
                WasteCollectionCalendarViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true
            )
        }
    }


    /**
     * Unlike the two objects, this one carries data, so a new instance is made for each load that
     * succeeds.
     */
    class Success(
        private val selectedDate: Date?,
        private val dates: List<WasteCollectionDate>
    ) : WasteCollectionCalendarViewResult() {

        override fun toViewState(lastState: WasteCollectionCalendarViewState):
                WasteCollectionCalendarViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                selectedDate = selectedDate,
                dates = dates
            )
        }
    }
}
