/*
 * Loads the trips that match a list of item ids and pairs them with the map position that was
 * tapped. The ids are turned into their raw values and sent to the repository as one Ids modifier.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import kotlinx.coroutines.coroutineScope
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class SelectedTripRepository(val tripRepository: AppTripRepository) {

    suspend fun getFor(position: LatLng, ids: List<ItemId>): SelectedAppTrips = coroutineScope {
        SelectedAppTrips(
            trips = tripRepository.getTrips(
                listOf(ItemModifier.Ids(ids.map { it.rawValue }))
            ),
            position = position
        )
    }
}
