/*
 * Closed set of reminder outcomes: a set reminder with its data, or none.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminder

sealed class ReminderViewResult {

    class ReminderSet(
        val reminder: WasteCollectionReminder,
    ) : ReminderViewResult()

    /**
     * Singleton, since this case carries no data.
     */
    object ReminderNotSet : ReminderViewResult()
}
