/*
 * Implements TripsDbRepository by forwarding each call unchanged to TripsDao, so the DAO's queries
 * and transactions decide all behaviour. Because the class is internal, code outside this module
 * reaches it through the TripsDbRepository binding in DatabaseModule.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.lifecycle.LiveData

import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb

internal class RoomTripsDbRepository(private val routesDao: TripsDao) : TripsDbRepository {

    override fun observeFullRoutes(): LiveData<List<FullTripDb>> = routesDao.observeFullRoutes()

    override suspend fun getFullRoutes(): List<FullTripDb> = routesDao.getFullRoutes()

    /**
     * Returns the generated id of the new trip row.
     */
    override suspend fun addFullRoute(route: FullTripDb): Int = routesDao.addFullRoute(route)

    override suspend fun getFullRoute(routeId: Int): FullTripDb? = routesDao.getFullRoute(routeId)

    override suspend fun getFullRoute(uuid: String): FullTripDb? = routesDao.getFullRoute(uuid)

    override suspend fun removeRouteById(routeId: Int) {
        routesDao.removeRouteById(routeId)
    }

    override suspend fun removeRouteByUUID(uuid: String) {
        routesDao.removeRouteByUUID(uuid)
    }

}
