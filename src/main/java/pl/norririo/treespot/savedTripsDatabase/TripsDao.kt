/*
 * Room DAO over the route table and its point tables. Reads return FullTripDb aggregates, either
 * live through LiveData or once through suspend calls. Writes insert a trip with its points in one
 * transaction, and deletes remove route rows by id or uuid.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

@Dao
interface TripsDao {

    @Query("select * from route")
    fun observeFullRoutes(): LiveData<List<FullTripDb>>

    @Transaction
    @Query("select * from route")
    suspend fun getFullRoutes(): List<FullTripDb>

    /**
     * Inserts the trip first to obtain its id, then stamps that id into each track and search
     * point before inserting it, all in one transaction. Null point lists are skipped. For
     * example, if the trip gets id 7, every point's tripId becomes 7.
     */
    @Transaction
    suspend fun addFullRoute(route: FullTripDb): Int {
        val routeId = addRouteSync(route.trip)
        route.trackPoints?.forEach {
            it.tripId = routeId.toInt()
            addTrackPointSync(it)
        }
        route.searchPoints?.forEach {
            it.tripId = routeId.toInt()
            addSearchPointSync(it)
        }
        return routeId.toInt()
    }

    @Transaction
    @Query("select * from route where id like :routeId")
    suspend fun getFullRoute(routeId: Int): FullTripDb?

    @Transaction
    @Query("select * from route where uuid like :uuid")
    suspend fun getFullRoute(uuid: String): FullTripDb?

    @Insert
    fun addRouteSync(route: TripDb): Long

    @Query("delete from route where id like :routeId")
    suspend fun removeRouteById(routeId: Int)

    @Query("delete from route where uuid like :uuid")
    suspend fun removeRouteByUUID(uuid: String)

    @Transaction
    @Insert
    fun addTrackPointSync(recordedTrackPoint: TrackPointDb): Long

    @Transaction
    @Insert
    fun addSearchPointSync(searchPoint: SearchPointDb): Long

}
