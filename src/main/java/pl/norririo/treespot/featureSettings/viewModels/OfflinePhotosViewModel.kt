/*
 * Supplies the photos' synchronise effect for OfflineDataViewModel and passes the provider, the
 * preferences and the task observer straight to it.
 */
package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/** The photos kept for offline use: synchronising runs the components' photo tasks. */
class OfflinePhotosViewModel(
    offlinePhotosDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    private val serviceTaskProvider: ServiceTaskProvider,
    taskEmitter: TaskServiceObserver,
) : OfflineDataViewModel(offlinePhotosDataProvider, synchronizationPreferences, taskEmitter) {

    /**
     * hasFiles is ignored. The effect always carries the photo tasks, whether or not any photos
     * are already kept, so there is no first-time step.
     */
    override fun synchronizeEffect(hasFiles: Boolean) =
        OfflineDataViewEffect.Synchronize(serviceTaskProvider.getOfflinePhotoTasks())
}
