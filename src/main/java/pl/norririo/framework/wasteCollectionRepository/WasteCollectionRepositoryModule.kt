/*
 * Builds the Koin module for the waste collection data layer. It provides one Room database for
 * user preferences, favourite trash can and reminder repositories over its DAOs, and the main
 * repository fed by a loader around WasteCollectionDatabaseManager. Each definition is a singleton
 * that Koin creates lazily, so declaration order does not matter, but each get must find a
 * registration when it is first requested.
 */
package pl.norririo.framework.wasteCollectionRepository

import androidx.room.Room

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.wasteCollectionRepository.repository.SqlWasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.WasteCollectionUserPreferencesDatabase
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.RoomFavouriteTrashCanRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.RoomWasteCollectionReminderRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository

object WasteCollectionRepositoryModule {
    /**
     * Called as WasteCollectionRepositoryModule(), and each call builds a new Module.
     */
    operator fun invoke(): Module = module {
        // On a schema change the preferences database is dropped and recreated instead of
        // migrated, so stored favourites and reminders can be lost on upgrade.
        single {
            Room.databaseBuilder(
                androidApplication(),
                WasteCollectionUserPreferencesDatabase::class.java,
                "WasteCollectionUserPreferencesDatabase"
            )
                .fallbackToDestructiveMigration()
                .build()
        }

        // Also depends on WasteCollectionRepository, so the binding further down must be
        // resolvable when this singleton is first created.
        single {
            RoomFavouriteTrashCanRepository(
                get<WasteCollectionUserPreferencesDatabase>().favouriteTrashCanDao,
                get<WasteCollectionRepository>()
            )
        } bind FavouriteTrashCanRepository::class

        single {
            RoomWasteCollectionReminderRepository(
                get<WasteCollectionUserPreferencesDatabase>().wasteCollectionReminderDao
            )
        } bind WasteCollectionReminderRepository::class

        // Registered under the manager's name so that the repository definition below can select
        // this loader by qualifier.
        single(named(WasteCollectionDatabaseManager.name)) {
            SimpleDatabaseLoader(
                WasteCollectionDatabaseManager
                )
        } bind SimpleLoader::class

        single { SqlWasteCollectionRepository(get(named(WasteCollectionDatabaseManager.name))) } bind WasteCollectionRepository::class

    }
}
