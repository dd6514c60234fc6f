/*
 * A TreespotApplication for Robolectric tests, with minimal settings and a single component.
 * onCreate registers GuideTestComponent and closes registration before super.onCreate, so the
 * component list is fixed before the base start calls createDatabases, initializeDatabaseMangers
 * and initKoin. Each of those overrides forwards to the components. The companion object and
 * GuideServerRule start and stop a GuideServer and set the base-URL system property around a test
 * class. GuideTestComponent records the name of each hook it receives, so tests can check which
 * hooks ran and in what order.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import kotlinx.coroutines.GlobalScope
import org.junit.rules.ExternalResource
import org.koin.dsl.module
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import stubs.server.GuideServer

// An application joined as App.kt joins it, with one component that keeps the guide database as GuideComponent does.
class TestTreespotApplication : TreespotApplication("http://127.0.0.1:9/") {

    /**
     * Only a default database settings object and a placeholder drawable are supplied.
     */
    override val appSettings = object : AbstractApplicationSettings() {
        override val databaseSettings = object : AbstractDatabaseSettings() {}
        override val placeHolderDrawable = android.R.drawable.ic_menu_gallery
    }

    override val appFileSettings = TreespotFileSettings

    override val currentControlledRouter = ControlledRouterImpl()

    /**
     * Filled in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var components: List<ApplicationComponent>

    override fun onCreate() {
        ApplicationComponents.registerComponent(GuideTestComponent)
        // Registration is closed before super.onCreate, because the base start reads components
        // through the overrides below.
        components = ApplicationComponents.closeRegistration()
        super.onCreate()
        // Runs after super.onCreate, once the base start has done its own setup.
        components.forEach { it.initializeGlobalListeners(GlobalScope) }
    }

    override suspend fun createDatabases() {
        // The base databases are created first, then each component creates its own.
        super.createDatabases()
        components.forEach { it.onDatabaseCreation() }
    }

    override fun initializeDatabaseMangers() {
        super.initializeDatabaseMangers()
        // Each component receives this application and the base URL the base class holds.
        components.forEach { it.onDatabaseManagerCreation(this, baseUrl) }
    }

    /**
     * Koin gets the core module followed by every component's modules, in registration order.
     */
    override fun initKoin() = listOf(CoreTreespotModule()) + components.flatMap { it.modules }

    companion object {
        // The guide server stand-in, at the address that the application reads at its start
        fun startGuideServer() = GuideServer().also { System.setProperty(TreespotApplication.BASE_URL_PROPERTY, it.baseUrl) }

        /**
         * Clears the property before closing the server, so no later application reads the address
         * of a closed server.
         */
        fun stopGuideServer(server: GuideServer) {
            System.clearProperty(TreespotApplication.BASE_URL_PROPERTY)
            server.close()
        }
    }

    /** Starts the guide server stand-in before a test class, the app pointed at it, and stops it after. */
    class GuideServerRule : ExternalResource() {
        /**
         * Set in before(); after() assumes before() succeeded.
         */
        lateinit var server: GuideServer
        override fun before() { server = startGuideServer() }
        override fun after() = stopGuideServer(server)
    }

    /**
     * An object, so hooks lives for the whole JVM and is never cleared; readers take only its last
     * entries.
     */
    object GuideTestComponent : ApplicationComponent {
        val hooks = mutableListOf<String>()

        override val modules = listOf(module { single { "guide module" } })

        override fun onDatabaseManagerCreation(application: Application, url: String) {
            hooks += "onDatabaseManagerCreation"
            // The base URL is read when the hook runs, and PlannerInterferer is the one whose
            // planner table TreespotApplicationTest checks.
            val configuration = DatabaseConfiguration(
                version = 45,
                baseUrl = TreespotApplication.baseUrl,
                databaseInterferers = listOf(PlannerInterferer)
            )
            // Gives TreespotDatabaseManager its configuration, which onDatabaseCreation later
            // relies on when it creates the database.
            TreespotDatabaseManager.initialize(DatabaseManagerInitializator(application, listOf(configuration)))
        }

        override fun initializeGlobalListeners(scope: kotlinx.coroutines.CoroutineScope) {
            hooks += "initializeGlobalListeners"
        }

        override suspend fun onDatabaseCreation() {
            hooks += "onDatabaseCreation"
            // Creates the guide database through the manager configured in
            // onDatabaseManagerCreation.
            TreespotDatabaseManager.createDatabase()
        }
    }
}
