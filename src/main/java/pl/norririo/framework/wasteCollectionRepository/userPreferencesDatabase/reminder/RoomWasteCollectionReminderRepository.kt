/*
 * Keeps one waste collection reminder in Room and hands it out as a domain value, storing the
 * Duration as a millisecond Long. Reads use the first row only. Writes clear the table before
 * inserting.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class RoomWasteCollectionReminderRepository(
    private val wasteCollectionReminderDao: WasteCollectionReminderDao,
) : WasteCollectionReminderRepository {
    /**
     * Emits null while the table is empty. It re-emits whenever the DAO flow does, and ignores any
     * rows after the first.
     */
    override fun observeReminder(): Flow<WasteCollectionReminder?> {
        return wasteCollectionReminderDao.observeWasteCollectionReminder().map {
            it
                .map { reminder -> WasteCollectionReminder(reminder.daysBefore, reminder.dayTimeMillis.milliseconds) }
                .firstOrNull()
        }
    }

    /**
     * One-shot read on the IO dispatcher, with the same first-row rule as observeReminder.
     */
    override suspend fun getReminder(): WasteCollectionReminder? {
        return withContext(DispatcherProvider.IO) {
            wasteCollectionReminderDao.getWasteCollectionReminder()
                .firstOrNull()?.let {
                WasteCollectionReminder(it.daysBefore, it.dayTimeMillis.milliseconds)
            }
        }
    }

    override suspend fun deleteReminder() {
        withContext(DispatcherProvider.IO) {
            wasteCollectionReminderDao.deleteWasteCollectionReminders()
        }
    }

    override suspend fun addReminder(daysBefore: Int, dayTime: Duration) {
        withContext(DispatcherProvider.IO) {
            // Clearing first leaves just the new row, so readers that take the first row see this
            // reminder.
            deleteReminder()
            // Stored as whole milliseconds, e.g. 7h30m becomes 27000000, and any sub-millisecond
            // part is dropped.
            wasteCollectionReminderDao.addWasteCollectionReminders(
                WasteCollectionReminderDb(
                    daysBefore,
                    dayTime.inWholeMilliseconds,
                )
            )
        }
    }
}
