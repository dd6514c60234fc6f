/*
 * Builds the Koin module that gives the settings screen its three view models. Each one is wired
 * to the shared background task emitter or the database manager object, and its remaining
 * dependencies are resolved from the container.
 */
package pl.norririo.treespot.featureSettings

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosDataProvider
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

// The settings screen's view models: the guide database's state, the offline photos and the offline map.
object SettingsModule {
    /**
     * Each call builds a new Module. The view models inside it are created by Koin on request, not
     * here.
     */
    operator fun invoke(): Module = module {
        viewModel {
            SettingsDatabaseViewModel(
                serviceTaskProvider = get(),
                taskServiceObserver = TaskEmitter.BackgroundTaskEmitter,
                databaseManager = TreespotDatabaseManager,
            )
        }
        viewModel {
            // A new OfflinePhotosDataProvider on the application context is made for each view
            // model instance.
            OfflinePhotosViewModel(
                offlinePhotosDataProvider = OfflinePhotosDataProvider(androidContext()),
                synchronizationPreferences = get(),
                serviceTaskProvider = get(),
                taskEmitter = TaskEmitter.BackgroundTaskEmitter,
            )
        }
        viewModel<OfflineMapViewModel>(definition = SettingsModuleSettingsModuleClosure1x5)
    }
}
