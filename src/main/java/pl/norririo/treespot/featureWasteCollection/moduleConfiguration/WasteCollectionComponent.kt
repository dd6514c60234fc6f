/*
 * Plugs the waste collection feature into the host application as a singleton component, supplying
 * its Koin modules, a service task provider, background tasks and database hooks. When the
 * database manager is created, it builds one database configuration that is seeded from two JSON
 * assets, points it at the given base URL, and passes it to the feature's initializer. Creating
 * the database itself is left to the feature's database manager.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import android.app.Application
import android.os.Bundle

import org.koin.core.module.Module
import org.koin.core.component.KoinComponent

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionApplication
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionAssetsInterferer
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionDatabaseManager
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionInitializator
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionRepositoryModule
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionTaskProvider

object WasteCollectionComponent : ApplicationComponent, KoinComponent {

    /**
     * Built lazily, so the list is created on first access and the same list is returned after
     * that.
     */
    override val modules: List<Module> by lazy {
        listOf(
            WasteCollectionRepositoryModule.invoke(),
            WasteCollectionModule.invoke()
        )
    }

    override fun getServiceTaskProvider(
        preferences: SynchronizationPreferences
    ): CoreTreespotServiceTaskProvider {
        // Each call returns a new provider bound to the preferences passed in.
        return WasteCollectionSerivceTaskProvider(preferences)
    }

    override suspend fun onDatabaseCreation() {
        WasteCollectionDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        // Schema version 1; the interferer gets the structure asset first and the data asset
        // second.
        val configuration = DatabaseConfiguration(
            version = 1,
            databaseName = "waste_collection_treespot.db",
            databaseInterferers = listOf(
                WasteCollectionAssetsInterferer(application, "waste_collection_structure.json", "waste_collection_database.json")
            ),
            baseUrl = url,
            databaseManagerPreferencesFileName = "waste_collection_database_manager_preferences"
        )

        WasteCollectionApplication.initialize(
            WasteCollectionInitializator(
                application,
                listOf(configuration)
            )
        )
    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
         // A new provider is created on each call, and the extras bundle is not read.
         return WasteCollectionTaskProvider().tasks
    }

    /**
     * No start tasks are run and the bundle is not read.
     */
    override fun initStartTasks(bundle: Bundle) {

    }
}
