/*
 * Reminder value built from a stored row: a day count and a Duration.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder

import kotlin.time.Duration

data class WasteCollectionReminder(
    val daysBefore: Int,
    val dayTime: Duration,
)
