/*
 * Adapts the database repository to the SavedTripsRepository contract by converting between
 * database route objects and RouteInformation. Reads pass each stored route through toTripDetail,
 * writes convert with toDbRoute, and raw id values are wrapped in or unwrapped from ItemId.
 * Deleting a RouteInformation dispatches on its identifier type to the UUID or id removal path.
 */
package pl.norririo.treespot.savedTripsRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsRepository.model.toDbRoute
import pl.norririo.treespot.savedTripsRepository.model.toTripDetail

class TripsRepositoryController(
    private val tripsDbRepository: TripsDbRepository,
) : SavedTripsRepository {

    /**
     * Conversion runs inside LiveData.map, so it is reapplied to the whole list on every emission
     * from the database.
     */
    override fun observeSavedRoutes(): LiveData<List<RouteInformation>> {
        return tripsDbRepository
            .observeFullRoutes()
            .map { routes ->
                routes.map { it.toTripDetail() }
            }
    }

    override suspend fun getFullRoutes(): List<RouteInformation> {
        return tripsDbRepository
            .getFullRoutes()
            .map { it.toTripDetail() }
    }

    /**
     * The raw value returned by the database insert is wrapped as the new route's ItemId.
     */
    override suspend fun addFullRoute(route: RouteInformation): ItemId {
        return tripsDbRepository
            .addFullRoute(route.toDbRoute())
            .let(::ItemId)
    }

    override suspend fun getFullRoute(routeId: ItemId): RouteInformation? {
        return tripsDbRepository
            .getFullRoute(routeId.rawValue)
            ?.toTripDetail()
    }

    override suspend fun getFullRoute(uuid: String): RouteInformation? {
        return tripsDbRepository
            .getFullRoute(uuid)
            ?.toTripDetail()
    }

    /**
     * Identifiers that are neither UUID nor Id reach the empty branch, so nothing is deleted for
     * them.
     */
    override suspend fun removeRoute(route: RouteInformation) {
        when (val identifier = route.identifier) {
            is RouteIdentity.UUID -> removeRouteByUUID(identifier.value)
            is RouteIdentity.Id -> removeRouteById(identifier.itemId)
            else -> {}
        }
    }

    override suspend fun removeRouteById(routeId: ItemId) {
        tripsDbRepository.removeRouteById(routeId.rawValue)
    }

    override suspend fun removeRouteByUUID(uuid: String) {
        tripsDbRepository.removeRouteByUUID(uuid)
    }
}
