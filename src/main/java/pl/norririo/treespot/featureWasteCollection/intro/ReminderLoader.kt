/*
 * Collects the view model's reminder flow into a ReminderSink, suspending for as long as
 * collection runs.
 */
package pl.norririo.treespot.featureWasteCollection.intro

internal class ReminderLoader(
    private val model: WasteCollectionIntroViewModel
) {

    suspend fun load() {
        model.reminderRepository.observeReminder().collect(ReminderSink(model))
    }
}
