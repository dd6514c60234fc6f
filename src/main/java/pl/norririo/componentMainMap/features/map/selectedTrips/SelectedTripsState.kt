/*
 * Holds the current trip selection. Null, the default, means nothing is selected.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

data class SelectedTripsState(
    val selectedTrips: SelectedAppTrips? = null,
)
