package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

class GuideSerivceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences,
) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    override val offlinePhotoTasks: List<Pair<ServiceTask, Int>> get() = listOf(
        TreespotTaskConstants.DOWNLOAD_PICTURES_TASK to 2
    )
    override val questMultimediaTasks: List<Pair<ServiceTask, Int>> get() = emptyList()
    override val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>> get() = emptyList()
    override val panoramasTasks: List<Pair<ServiceTask, Int>> get() = emptyList()

    override val mapOfflineTasks: List<Pair<ServiceTask, Int>> get() = listOf(
        TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK to 1
    )

    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> {
        return if (database == TreespotDatabase.NORMAL) TreespotTasks.getTasks() else emptyList()
    }
}
