/*
 * Room access to the reminder table, where both queries return every row and leave the caller to
 * pick one.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WasteCollectionReminderDao {
    /**
     * With id left at 0, Room generates a fresh key, so IGNORE only applies when an existing id is
     * set explicitly.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addWasteCollectionReminders(reminder: WasteCollectionReminderDb)

    @Query("DELETE FROM WasteCollectionReminderDb")
    suspend fun deleteWasteCollectionReminders()

    @Query("SELECT * FROM WasteCollectionReminderDb")
    fun observeWasteCollectionReminder(): Flow<List<WasteCollectionReminderDb>>

     @Query("SELECT * FROM WasteCollectionReminderDb")
    suspend fun getWasteCollectionReminder(): List<WasteCollectionReminderDb>
}
