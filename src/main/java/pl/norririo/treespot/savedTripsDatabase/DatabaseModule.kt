/*
 * Koin module that builds one Room database in app_room.db and one RoomTripsDbRepository over its
 * DAO, bound so that requests for TripsDbRepository receive it.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Room

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object DatabaseModule {
    operator fun invoke(): Module = module {
        single { Room.databaseBuilder(androidApplication(), AppDatabase::class.java, "app_room.db").build() }
        single { RoomTripsDbRepository(get<AppDatabase>().getTripsDao()) } bind TripsDbRepository::class
    }
}
