/*
 * Room database for trips, track points and search points at schema version 1, with all access
 * going through TripsDao.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Database
import androidx.room.RoomDatabase

import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

@Database(entities = [TripDb::class, TrackPointDb::class, SearchPointDb::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getTripsDao(): TripsDao
}
