/*
 * Overrides CoreTreespotServiceTaskProvider to supply service tasks. Only the NORMAL database gets
 * one, UPDATE_WASTE_COLLECTION_DATABASE_TASK paired with 75, and every other task list is empty.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.wasteCollectionCommon.tasks.WasteCollectionTaskConstants

// The waste collection synchronises only its database, with the guide's.
class WasteCollectionSerivceTaskProvider(
    preferences: SynchronizationPreferences,
) : CoreTreespotServiceTaskProvider(preferences) {

    /**
     * Any database value other than NORMAL returns an empty list, so this provider contributes
     * nothing for it.
     */
    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> =
        if (database == TreespotDatabase.NORMAL) listOf(WasteCollectionTaskConstants.UPDATE_WASTE_COLLECTION_DATABASE_TASK to 75) else emptyList()

    /**
     * Offline photos, quest and audio-guide multimedia, panoramas and offline maps all contribute
     * no tasks here.
     */
    override fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>> = emptyList()
    override fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>> = emptyList()
    override fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>> = emptyList()
    override fun getPanoramasTasks(): List<Pair<ServiceTask, Int>> = emptyList()
    override fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>> = emptyList()
}
