/*
 * Declares two suspend loaders for route information: one by item id, and one from saved trips by
 * either identity variant.
 */
package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId

interface RouteInformationRepository {
    suspend fun loadTripFromTreespot(tripId: ItemId): RouteInformation
    suspend fun loadTripFromSavedTrips(identifier: RouteIdentity): RouteInformation
}
