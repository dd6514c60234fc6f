/*
 * Results that turn the previous TripListViewState into the next one by copying it; each result
 * sets only the fields it owns and keeps every other field as it was.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.trip.AppTrip

internal sealed class TripListViewResult : ViewResult<TripListViewState> {
    internal class TripsLoaded(
        val trips: List<AppTrip>
    ) : TripListViewResult() {
        /**
         * A finished load always leaves loading and error states. For example, zero trips gives
         * showSuccess true and showEmpty true.
         */
        override fun toViewState(lastState: TripListViewState): TripListViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                trips = trips,
                showEmpty = trips.isEmpty(),
            )
        }
    }

    internal class MapButtonVisibilityChanged(
        private val isVisible: Boolean
    ) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState): TripListViewState {
            return lastState.copy(
                showMapButton = isVisible
            )
        }
    }
}
