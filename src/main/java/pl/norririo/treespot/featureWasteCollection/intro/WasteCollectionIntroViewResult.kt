/*
 * Holds the intro screen's results, each of which builds the next view state by copying the last
 * one. Fields a result does not name carry over unchanged. Each result sets exactly one of the
 * three show flags to true.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.architecture.result.ViewResult

sealed class WasteCollectionIntroViewResult : ViewResult<WasteCollectionIntroViewState> {

    object Loading : WasteCollectionIntroViewResult() {
        override fun toViewState(lastState: WasteCollectionIntroViewState): WasteCollectionIntroViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }

    /**
     * Keeps the last trash can types and favourite dates, so data already in the state stays there
     * while the error flag is on.
     */
    object Failure : WasteCollectionIntroViewResult() {
        override fun toViewState(lastState: WasteCollectionIntroViewState): WasteCollectionIntroViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true
            )
        }
    }

    class Success(private val trashCanTypes: List<TrashCanType>) : WasteCollectionIntroViewResult() {
        override fun toViewState(lastState: WasteCollectionIntroViewState): WasteCollectionIntroViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                trashCanTypes = trashCanTypes
            )
        }
    }

    /**
     * Replaces only the favourite dates but also marks the screen as succeeded. A date update that
     * arrives during loading or after a failure therefore clears that flag. For example, after
     * Failure this yields showSuccess true and showError false, and trashCanTypes stay as they
     * were.
     */
    class UpdateWasteCollectionDates(private val favouriteWasteCollectionDates: List<WasteCollectionDate>) : WasteCollectionIntroViewResult() {
        override fun toViewState(lastState: WasteCollectionIntroViewState): WasteCollectionIntroViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                favouriteWasteCollectionDates = favouriteWasteCollectionDates
            )
        }
    }
}
