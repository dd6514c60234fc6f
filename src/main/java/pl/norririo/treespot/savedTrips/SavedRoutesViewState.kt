/*
 * Immutable saved-routes screen state, which starts out loading with no trips.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.treespot.commonModel.model.RouteInformation

/**
 * showEmpty takes its default from trips only at construction, and copy keeps the old value, so
 * results must set it themselves.
 */
data class SavedRoutesViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val trips: List<RouteInformation> = emptyList(),
    val showEmpty: Boolean = trips.isEmpty()
)
