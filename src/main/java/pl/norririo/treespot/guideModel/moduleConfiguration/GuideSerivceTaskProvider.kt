/*
 * Fills the shared provider base class with this app's background task lists, one list per
 * category. Offline photos and offline maps each get a single task; quest multimedia, audio guide
 * multimedia and panoramas get none. Database tasks come from TreespotTasks, but only for the
 * NORMAL database.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

/**
 * The preferences are passed straight to the base class; this subclass keeps no state of its own.
 */
class GuideSerivceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences,
) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    override fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>> = listOf(
        TreespotTaskConstants.DOWNLOAD_PICTURES_TASK to 2
    )
    /**
     * An empty list means this provider contributes no tasks to that category.
     */
    override fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>> = emptyList()
    override fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>> = emptyList()
    override fun getPanoramasTasks(): List<Pair<ServiceTask, Int>> = emptyList()

    override fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>> = listOf(
        TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK to 1
    )

    /**
     * Any database value other than NORMAL gets an empty list from this provider.
     */
    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> {
        return if (database == TreespotDatabase.NORMAL) TreespotTasks.getTasks() else emptyList()
    }
}
