/*
 * Turns each value from the reminder flow into a reminder view result and posts it to the view
 * model's reminder view state.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminder

internal class ReminderSink(
    private val model: WasteCollectionIntroViewModel
) : FlowCollector<WasteCollectionReminder?> {

    override suspend fun emit(value: WasteCollectionReminder?) {
        // A null value becomes ReminderNotSet, and any non-null reminder is wrapped in
        // ReminderSet.
        val result = if (value != null) {
            ReminderViewResult.ReminderSet(value)
        } else {
            ReminderViewResult.ReminderNotSet
        }
        model.mutableReminderViewState.postValue(result)
    }
}
