/*
 * Events of the trip selection: trips selected at a position, the selection cleared, or a single
 * trip row clicked.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.treespot.commonModel.model.trip.AppTrip

sealed class SelectedTripsEvent {
    class AppTripsSelected(val selectedAppTrips: SelectedAppTrips) : SelectedTripsEvent()
    object AppTripsUnselected : SelectedTripsEvent()
    class AppTripClicked(val trip: AppTrip) : SelectedTripsEvent()
}
