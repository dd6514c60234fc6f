package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences

// Which tasks, with their priorities, synchronise each kind of the app's data.
interface ServiceTaskProvider {
    fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>>
    fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>>
    fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>>
    fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>>
    fun getPanoramasTasks(): List<Pair<ServiceTask, Int>>
    fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>>
}

// A component's tasks, under the user's synchronisation choices.
abstract class CoreTreespotServiceTaskProvider(
    protected val preferences: SynchronizationPreferences,
) : ServiceTaskProvider
