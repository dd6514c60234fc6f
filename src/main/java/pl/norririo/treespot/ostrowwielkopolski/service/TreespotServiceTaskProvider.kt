/*
 * Combines service tasks from every entry of App.components, asking each component for its own
 * provider built with the same SynchronizationPreferences. Each overridden getter flattens the
 * per-component lists in component order. A component that returns no provider adds nothing, and
 * the Int in each pair is passed through unchanged.
 */
package pl.norririo.treespot.ostrowwielkopolski.service

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.treespot.ostrowwielkopolski.App

/**
 * Keeps the preferences as a property so that each per-component provider receives the same
 * instance that is passed to the base class.
 */
class TreespotServiceTaskProvider(val synchronizationPreferences: SynchronizationPreferences) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    /**
     * Asks for a fresh provider on each call instead of caching one; for example, components with
     * two tasks and with no provider together give a two-item list.
     */
    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> = App.components.flatMap {
        it.getServiceTaskProvider(synchronizationPreferences)?.getServiceTasksForDatabase(database) ?: emptyList()
    }

    override fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>> = App.components.flatMap {
        it.getServiceTaskProvider(synchronizationPreferences)?.getOfflinePhotoTasks() ?: emptyList()
    }

    override fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>> = App.components.flatMap {
        it.getServiceTaskProvider(synchronizationPreferences)?.getQuestMultimediaTasks() ?: emptyList()
    }

    override fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>> = App.components.flatMap {
        it.getServiceTaskProvider(synchronizationPreferences)?.getAudioGuideMultimediaTasks() ?: emptyList()
    }

    override fun getPanoramasTasks(): List<Pair<ServiceTask, Int>> = App.components.flatMap {
        it.getServiceTaskProvider(synchronizationPreferences)?.getPanoramasTasks() ?: emptyList()
    }

    override fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>> = App.components.flatMap {
        it.getServiceTaskProvider(synchronizationPreferences)?.getMapOfflineTasks() ?: emptyList()
    }
}
