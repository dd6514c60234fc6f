/*
 * Contract for persisted routes: observe or fetch all of them, add one and receive its new ItemId,
 * and look up or delete one by numeric ItemId or by UUID string.
 */
package pl.norririo.treespot.savedTripsRepository

import androidx.lifecycle.LiveData

import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId

interface SavedTripsRepository {

    fun observeSavedRoutes(): LiveData<List<RouteInformation>>

    suspend fun getFullRoutes(): List<RouteInformation>

    suspend fun addFullRoute(route: RouteInformation): ItemId

    /**
     * Returns null when no stored route matches.
     */
    suspend fun getFullRoute(routeId: ItemId): RouteInformation?

    suspend fun getFullRoute(uuid: String): RouteInformation?

    suspend fun removeRoute(route: RouteInformation)

    suspend fun removeRouteById(routeId: ItemId)

    suspend fun removeRouteByUUID(uuid: String)
}
