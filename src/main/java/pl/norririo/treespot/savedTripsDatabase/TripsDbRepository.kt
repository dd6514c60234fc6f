/*
 * Storage contract for saved trips: observe or load all full trips, add one and get its id, fetch
 * one by numeric id or uuid, and remove one by either key.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.lifecycle.LiveData

import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb

interface TripsDbRepository {

    fun observeFullRoutes(): LiveData<List<FullTripDb>>

    suspend fun getFullRoutes(): List<FullTripDb>

    suspend fun addFullRoute(route: FullTripDb): Int

    suspend fun getFullRoute(routeId: Int): FullTripDb?

    suspend fun getFullRoute(uuid: String): FullTripDb?

    suspend fun removeRouteById(routeId: Int)

    suspend fun removeRouteByUUID(uuid: String)

}
