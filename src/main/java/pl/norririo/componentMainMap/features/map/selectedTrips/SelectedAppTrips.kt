/*
 * Pairs the trips picked on the map with the position they were picked at.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.model.trip.AppTrip

data class SelectedAppTrips(val trips: List<AppTrip>, val position: LatLng) {
    fun isNotEmpty() = trips.isNotEmpty()
}
