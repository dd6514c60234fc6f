/*
 * Reduces results into SelectedTripsState. A new selection replaces the stored trips, and removal
 * sets them to null. Both use copy, so any other fields keep their values.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.library.architecture.result.ViewResult

sealed class SelectedTripsResult : ViewResult<SelectedTripsState> {
    class AppTripsSelected(val selectedTrips: SelectedAppTrips) : SelectedTripsResult() {

        override fun toViewState(oldState: SelectedTripsState): SelectedTripsState =
            oldState.copy(selectedTrips = selectedTrips)
    }

    object RemoveSelectedAppTrips : SelectedTripsResult() {
        override fun toViewState(lastState: SelectedTripsState): SelectedTripsState =
            lastState.copy(selectedTrips = null)
    }
}
