/*
 * Screen state for the trip list, starting in loading. showEmpty follows trips only when no value
 * is passed for it, so copy keeps the old value unless it is set.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.commonModel.model.trip.AppTrip

data class TripListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val trips: List<AppTrip> = emptyList(),
    val showMapButton: Boolean = true,
    val showEmpty: Boolean = trips.isEmpty()
)
