/*
 * Supplies the map's synchronise effect for OfflineDataViewModel and passes its other arguments
 * straight to the base class. The base class calls synchronizeEffect with whether the last state
 * counted any kept files.
 */
package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/** The offline map's tiles: with none kept yet the user picks the map's area first, else they are updated. */
class OfflineMapViewModel(
    offlineMapDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    private val serviceTaskProvider: ServiceTaskProvider,
    taskEmitter: TaskServiceObserver,
) : OfflineDataViewModel(offlineMapDataProvider, synchronizationPreferences, taskEmitter) {

    /**
     * With tiles already kept, it requests the map tasks. With none, as when cachedFiles is 0, it
     * returns MapCreator and asks for no tasks.
     */
    override fun synchronizeEffect(hasFiles: Boolean) =
        if (hasFiles) OfflineDataViewEffect.Synchronize(serviceTaskProvider.getMapOfflineTasks())
        else OfflineDataViewEffect.MapCreator
}
