/*
 * Sets up the application process: onCreate fixes the app identifiers, registers the feature
 * components into the shared components list, then hands over to the base TreespotApplication.
 * After that it starts review tracking, push, user accounts, component listeners, search-state
 * serialization and a database-ready observer. createDatabases, initializeDatabaseMangers and
 * initKoin extend the base steps by looping over that same list, so the list and
 * TreespotApplication.baseUrl must be set before the base class reaches them. Several coroutines
 * run in GlobalScope and are never cancelled.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.work.Configuration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import pl.norririo.componentMainMap.configuration.MainMapComponent
import pl.norririo.componentMainMap.configuration.MainMapModule
import pl.norririo.componentOfflineMap.configuration.OfflineMapComponent
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.user_suggestions.UserSuggestionsModule
import pl.norririo.library.android_utils_library.isDevelop
import pl.norririo.library.android_utils_library.removeHTTPandHTTPS
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import pl.norririo.library.navigationViewLibrary.NavigationViewModule
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.commonUi.server.LocalServerModule
import pl.norririo.treespot.featureSettings.SettingsModule
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsComponent
import pl.norririo.treespot.featureUser.UserComponent
import pl.norririo.treespot.featureUser.TreespotUserConfiguration
import pl.norririo.treespot.featureWasteCollection.moduleConfiguration.WasteCollectionComponent
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideComponent
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.ostrowwielkopolski.push.AppPushListener
import pl.norririo.treespot.ostrowwielkopolski.service.ServiceModule
import pl.norririo.treespot.savedTrips.SavedRoutesModule
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule
import pl.norririo.treespot.smog.SmogConfiguration
import pl.norririo.treespot.smog.SmogModule

/**
 * Implements Configuration.Provider so WorkManager can read its configuration from this class.
 */
open class App : TreespotApplication("https://guide.example/"), Configuration.Provider {
    /**
     * A single router instance is created for each App object and exposed to the base class.
     */
    override val currentControlledRouter: ControlledRouter = ControlledRouterImpl()
    override val appSettings: AbstractApplicationSettings = ApplicationSettings
    override val appFileSettings: FileSettings = TreespotFileSettings

    // WorkManager starts on demand, on the first getInstance (the splash's)
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    @SuppressLint("CheckResult")
    override fun onCreate() {
        // removeSuffix drops at most one trailing slash, so the id never ends with the single
        // slash of the base address. APP_ID and APP_VERSION are read by the review configuration
        // below, so they must be set first.
        Core.APP_ID = "https://guide.example/".removeHTTPandHTTPS().removeSuffix("/")
        Core.APP_VERSION = "3.0.5"
        // Every later forEach over components follows this registration order, including database
        // creation, manager creation and Koin module collection. UserComponent is created as a new
        // instance, while the others are referenced as objects.
        listOf(GuideComponent, MainMapComponent, OfflineMapComponent, WasteCollectionComponent, SettingsComponent, UserComponent())
            .forEach(ApplicationComponents::registerComponent)
        // The closed list goes into the companion lateinit field, which initKoin, createDatabases
        // and initializeDatabaseMangers read. It is assigned before super.onCreate so those
        // overrides find it set if the base class calls them from there.
        components = ApplicationComponents.closeRegistration()

        // This must be set before super.onCreate because initializeDatabaseMangers passes this
        // value to every component.
        TreespotApplication.baseUrl = "https://guide.example/"
        super.onCreate()

        // Remote WebView debugging is switched on only in develop builds, and crash reporting is
        // enabled only outside them.
        if (isDevelop()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDevelop())

        //App Review
        //--------------------------------------------------------------------------------------------------------------
        val configuration = HappySessionConfig(eventsCount = 2, eventsTime = 2.minutes)
        val reviewFactory = AppReviewConfiguration(
            url = "https://review.example:8443/review/",
            applicationId = Core.APP_ID,
            applicationVersion = Core.APP_VERSION,
            enableLogging = isDevelop()
        )
            .initializeFactory(config = configuration)

        val review = reviewFactory.create()
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so onCreate returns
        // without waiting for applicationStarted, and the job is tied to no lifecycle.
        GlobalScope.launch {
            review.applicationStarted()
        }
        //--------------------------------------------------------------------------------------------------------------

        //Initialize Coroutine Push
        //--------------------------------------------------------------------------------------------------------------
        CoroutinePush.initialize(
            retrofit = getKoinScope().get(),
            serverConnectionLifecycle = AppPushListener(),
            pingingRoute = "push/api",
            currentLocale = { resources.configuration.locale }
        )

        // The FCM token is fetched off the main thread. Both branches only print the token or the
        // error, and because when is used as a statement it need not cover other FcmToken cases.
        GlobalScope.launch {
            val token = FcmToken.get()
            // getKoinScope().get resolves from Koin, which throws if initKoin loaded no matching
            // definition.
            val pushManager = getKoinScope().get<PushManager>()
            when (token) {
                is FcmToken.Exists -> {
                    println(token.value)
                }

                is FcmToken.Error -> {
                    println(token.throwable)
                    token.throwable.printStackTrace()
                }
            }
        }
        //--------------------------------------------------------------------------------------------------------------

        val userConfiguration = TreespotUserConfiguration()
        UserAccountInitialization(userConfiguration).initialize()

        //Initialize global listeners
        components.forEach {
            // Each component's listeners receive GlobalScope, so they live until the process ends.
            // This runs after user account and push setup.
            it.initializeGlobalListeners(GlobalScope)
        }


        //Serialization Module for global search state
        //--------------------------------------------------------------------------------------------------------------
        GlobalSearchState.bundleSerializer.install(SerializersModule {
            // Every concrete SearchResult type that can appear in the bundled global search state
            // must be listed here. Serializing or restoring an unlisted subclass through the
            // polymorphic SearchResult type fails with a SerializationException.
            polymorphic(SearchResult::class) {
                subclass(SearchResultTrip::class, SearchResultTrip.serializer())
                subclass(SearchResultArticle::class, SearchResultArticle.serializer())
                subclass(SearchResultPlace::class, SearchResultPlace.serializer())
                subclass(SearchResultEvent::class, SearchResultEvent.serializer())
                subclass(SearchResultLocation::class, SearchResultLocation.serializer())
                subclass(DefaultSearchResult.Id::class, DefaultSearchResult.Id.serializer())

                // Screen-level results are registered alongside item results, so both kinds can
                // share one saved state.
                subclass(SearchResultScreen.Places::class, SearchResultScreen.Places.serializer())
                subclass(SearchResultScreen.Trips::class, SearchResultScreen.Trips.serializer())
                subclass(
                    SearchResultScreen.Articles::class,
                    SearchResultScreen.Articles.serializer()
                )
                subclass(
                    SearchResultScreen.Favourite::class,
                    SearchResultScreen.Favourite.serializer()
                )
                subclass(
                    SearchResultScreen.Settings::class,
                    SearchResultScreen.Settings.serializer()
                )
            }
        })
        //--------------------------------------------------------------------------------------------------------------

        GlobalScope.launch(DispatcherProvider.IO) {
            // Each value emitted by observeDatabaseReady is handed, on the IO dispatcher, to a
            // MapTileUrlCollector bound to this App. The coroutine lasts as long as the flow keeps
            // running.
            TreespotDatabaseManager.observeDatabaseReady.collect(MapTileUrlCollector(app = this@App))
        }
    }

    /**
     * Base databases are created first, then each component gets its onDatabaseCreation hook in
     * registration order. Only after that is SmogConfiguration given the application.
     */
    override suspend fun createDatabases() {
        super.createDatabases()
        components.forEach {
            it.onDatabaseCreation()
        }
        SmogConfiguration.application = this
        SmogConfiguration.application = this

    }

    /**
     * This follows the same pattern as createDatabases: base managers first, then each component
     * receives this App and the base URL set in onCreate.
     */
    override fun initializeDatabaseMangers() {
        super.initializeDatabaseMangers()
        components.forEach {
            it.onDatabaseManagerCreation(this, TreespotApplication.baseUrl)
        }
    }

    /**
     * The fixed application modules come first, and every registered component's modules are
     * appended after them. This reads components, so it must not run before onCreate assigns that
     * list.
     */
    override fun initKoin(): List<Module> {
        val componentModules = components.flatMap { it.modules }
        return listOf(
            AppModule(),
            AppRepositoryModule(),
            SettingsModule(),
            ServiceModule(),
            UserSuggestionsModule(),
            AppNavRepositoryModule(),
            AppReviewUiModule(),
            NavigationViewModule(),
            CoreTreespotModule(),
            MainMapModule(),
            SavedRoutesModule(),
            SavedRoutesRepositoryModule(),
            DatabaseModule(),
            SmogModule(),
            LocalServerModule(),
        ) + componentModules
    }

    companion object {
        /**
         * All callers share this through the companion. Reading it before onCreate assigns it
         * throws UninitializedPropertyAccessException.
         */
        lateinit var components: List<ApplicationComponent>
    }
}
