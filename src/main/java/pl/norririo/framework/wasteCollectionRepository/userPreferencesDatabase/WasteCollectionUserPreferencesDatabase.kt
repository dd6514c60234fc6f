/*
 * Declares the local Room database that holds favourite trash cans and reminders, with DAOs
 * exposed as abstract properties that Room implements. Room checks the stored schema against
 * version 3, so changing either entity needs a higher version plus a migration or fallback, or
 * opening an existing database fails.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase

import androidx.room.Database
import androidx.room.RoomDatabase
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCan
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanDao
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderDb
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderDao

@Database(
    entities = [FavouriteTrashCan::class, WasteCollectionReminderDb::class],
    version = 3,
)
abstract class WasteCollectionUserPreferencesDatabase: RoomDatabase() {
    abstract val favouriteTrashCanDao: FavouriteTrashCanDao

    abstract val wasteCollectionReminderDao: WasteCollectionReminderDao
}
