/*
 * Contract for a stored reminder: a Flow and a one-shot read, both nullable, plus delete and add.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder

import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

interface WasteCollectionReminderRepository {
    fun observeReminder(): Flow<WasteCollectionReminder?>
    suspend fun getReminder(): WasteCollectionReminder?
    suspend fun deleteReminder()
    suspend fun addReminder(daysBefore: Int, dayTime: Duration)
}
