/*
 * Loads RouteInformation either from the trip detail repository or from saved trips, converting
 * trip details through the shared mapper. Saved trips are looked up by uuid or by item id,
 * depending on the identity variant.
 */
package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

class AppRouteInformationRepository(
    private val tripDetailRepository: TripDetailRepository,
    private val savedTripsRepository: SavedTripsRepository,
) : RouteInformationRepository {

    override suspend fun loadTripFromTreespot(tripId: ItemId): RouteInformation =
        tripDetailRepository.getTripDetail(tripId).toRouteInformation()

    /**
     * The when covers both identity variants. If no saved trip matches, the !! throws
     * NullPointerException instead of returning null.
     */
    override suspend fun loadTripFromSavedTrips(identifier: RouteIdentity): RouteInformation =
        when (identifier) {
            is RouteIdentity.UUID -> savedTripsRepository.getFullRoute(identifier.value)
            is RouteIdentity.Id -> savedTripsRepository.getFullRoute(identifier.itemId)
        }!!
}
