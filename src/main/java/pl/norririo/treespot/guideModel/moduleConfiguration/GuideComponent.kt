/*
 * Plugs the guide feature into the application as a component. It supplies the Koin modules for
 * guide, events, categories and favourites, sets up and creates the Treespot database, and hands
 * out the guide's background and service tasks. The database manager is built from one
 * configuration that carries PlannerInterferer, and creating the database is left to
 * TreespotDatabaseManager. The remaining overrides either call the default or do nothing.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.treespot.componentCategories.moduleConfiguration.CategoriesModule
import pl.norririo.treespot.componentEvent.EventsModule
import pl.norririo.treespot.componentFavourites.FavouritesModule

object GuideComponent : ApplicationComponent {

    /**
     * Built once when the object is first used, so every read returns the same list.
     */
    override val modules: List<Module> = listOf(GuideModule(), EventsModule(), CategoriesModule(), FavouritesModule())

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        super.initializeGlobalListeners(scope)
    }

    override suspend fun onDatabaseCreation() {
        TreespotDatabaseManager.createDatabase()
    }


    override fun onDatabaseManagerCreation(
        application: Application,
        url: String
    ) {
        val placeDatabaseVersion = 45
        val plannerInterferer = PlannerInterferer
        // The base URL comes from TreespotApplication rather than the url parameter, which this
        // method never reads; PlannerInterferer is the only interferer.
        val configuration =
            DatabaseConfiguration(
                version = placeDatabaseVersion,
                baseUrl = TreespotApplication.baseUrl,
                databaseInterferers = mutableListOf<DatabaseInterferer>(plannerInterferer)
            )
        // This single configuration is the whole list given to the initializator that
        // TreespotDatabaseManager is then set up with.
        val initializator =
            DatabaseManagerInitializator(application = application, listOf(configuration))
        TreespotDatabaseManager.initialize(initializator)
    }

    /**
     * extras is not read; each call creates a new GuideTaskProvider and returns its tasks.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> =
        GuideTaskProvider().tasks

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider =
        GuideSerivceTaskProvider(
            preferences,
        )

    override fun initStartTasks(bundle: Bundle) {

    }

}
