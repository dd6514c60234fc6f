/*
 * Maps each loading outcome onto a new view state by copying the previous one, so any field a
 * result does not set carries over.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.RouteInformation

sealed class SavedRoutesViewResult : ViewResult<SavedRoutesViewState> {
    /**
     * Loading and Error leave trips and showEmpty untouched, so a list loaded earlier stays in the
     * state behind the loading or error flag.
     */
    object Loading : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState =
            lastState.copy(
                showLoading = true,
                showError = false,
                showSuccess = false
            )
    }

    object Error : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState =
            lastState.copy(
                showLoading = false,
                showError = true,
                showSuccess = false
            )
    }

    /**
     * showEmpty is recomputed from the new list: an empty list gives showSuccess and showEmpty
     * both true.
     */
    class TripsLoaded(val trips: List<RouteInformation>) : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState =
            lastState.copy(
                showLoading = false,
                showError = false,
                showSuccess = true,
                trips = trips,
                showEmpty = trips.isEmpty()
            )
    }
}
