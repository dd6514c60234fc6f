/*
 * One long Robolectric test walks the settings screen inside a NavHostFragment on a host activity.
 * It waits for the guide database, then registers the settings, offline map and downloader Koin
 * modules plus test bindings. It then checks the version label, the database update card, the
 * offline photos card, the vector map download, the map-area picker, the about link and the
 * language choice. Background work goes through executor, which records each bundle and starts
 * SettingsTaskService with it. This lets the test read task priorities from the bundles and
 * progress from the service's notifications. tearDown stops Koin and restores the locale that the
 * language switch changes.
 */
package pl.norririo.treespot.featureSettings

import android.app.DownloadManager
import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import library.admistad.pl.map_library.MapCutter.CutterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.componentOfflineMap.configuration.OfflineMapModule
import pl.norririo.componentOfflineMap.downloader.OfflineMapDownloaderModule
import pl.norririo.framework.core.extensions.getServiceTaskPriority
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.NotificationExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.featureSettings.map_area.MapAreaActivity
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsComponent
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class SettingsScreenTest {
    /**
     * The locale is captured when the instance is created, so tearDown can restore it after the
     * switch to Polish.
     */
    private val application = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    /** The app's task service as BackgroundTaskService joins it: the guide database's update and the settings' offline map. */
    class SettingsTaskService : NotificationExecuteBackgroundTaskService() {
        // The builder provider records every builder it creates, so the test can read the progress
        // of the last notification.
        override val UPDATE_NOTIFICATION_ID = 3
        val notifications = mutableListOf<NotificationCompat.Builder>()
        override val notificationProvider = { channelId: String ->
            NotificationCompat.Builder(this, channelId).setSmallIcon(android.R.drawable.stat_sys_download).also { notifications += it }
        }
        override val channelName = "Updates"
        override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter

        override fun loadTaskList(extras: Bundle): List<BackgroundTask> =
            listOf(DownloadDatabaseTask(TreespotTaskConstants.UPDATE_DATABASE_TASK, TreespotDatabaseManager)) + SettingsComponent.getBackgroundTasks(extras)
    }

    /** The app's activity as the settings see it: it hands on the app's navigation, which records its calls. */
    class SettingsHost : AppCompatActivity(), AppNavigationProvider {
        val calls = mutableListOf<String>()
        /**
         * Every AppNavigation call appends the method's name to calls and returns null.
         */
        override val appNavigation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppNavigation::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as AppNavigation

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    // The task service is started with each bundle that the screens hand over, as AppServiceExecutor does
    private val bundles = mutableListOf<Bundle>()
    /**
     * One service instance is kept per execute call, so its notifications can be read afterwards.
     */
    private val services = mutableListOf<SettingsTaskService>()
    private val executor = object : BackgroundTaskExecutor {
        override fun execute(bundle: Bundle) {
            bundles += bundle
            // Robolectric's controller runs onCreate and then onStartCommand with flags 0 and
            // start id 1, on the test thread, before execute returns.
            services += Robolectric.buildService(SettingsTaskService::class.java, Intent().putExtras(bundle)).create().startCommand(0, 1).get()
        }
    }

    // As the app's components give them: the guide's database tasks, its photos and its offline map
    private fun serviceTasks(preferences: SynchronizationPreferences) = object : CoreTreespotServiceTaskProvider(preferences) {
        // These priorities come back in the bundles: 1 for the database update and 2 for the
        // photos.
        override fun getServiceTasksForDatabase(database: TreespotDatabase) = listOf<Pair<ServiceTask, Int>>(TreespotTaskConstants.UPDATE_DATABASE_TASK to 1)
        override fun getOfflinePhotoTasks() = listOf<Pair<ServiceTask, Int>>(TreespotTaskConstants.DOWNLOAD_PICTURES_TASK to 2)
        override fun getQuestMultimediaTasks() = emptyList<Pair<ServiceTask, Int>>()
        override fun getAudioGuideMultimediaTasks() = emptyList<Pair<ServiceTask, Int>>()
        override fun getPanoramasTasks() = emptyList<Pair<ServiceTask, Int>>()
        override fun getMapOfflineTasks() = listOf<Pair<ServiceTask, Int>>(TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK to 1)
    }

    @After
    fun tearDown() {
        stopKoin()
        Locale.setDefault(locale)
        LanguageManager.currentLocale = locale
    }

    /**
     * Reads a TextView's text by id. It throws a NullPointerException if no such view exists under
     * this view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theSettingsUpdateTheDatabaseManageOfflineDataPickTheMapAreaAndTheLanguage() = runBlocking<Unit> {
        // Waits up to 10 s for the first database-ready emission and throws
        // TimeoutCancellationException if none arrives.
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
        Core.APP_VERSION = "3.0.5"
        AppConstants.mapTileUrl = "http://127.0.0.1:9/{z}/{x}/{y}.png"
        FileDownloaderInitializator().create(application)
        // a photo that the image manager keeps, of 1 MB
        File(application.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("photo.0").writeBytes(ByteArray(1024 * 1024))
        // the guide server has a newer database
        guideServer.server.lastModifiedTime += 1000
        loadKoinModules(listOf(SettingsModule(), OfflineMapModule(), OfflineMapDownloaderModule(), module {
            single<BackgroundTaskExecutor> { executor }
            single<ServiceTaskProvider> { serviceTasks(get()) }
            single<SettingsRepository> {
                object : SettingsRepository {
                    /**
                     * Only the offline map URL key has a value, the server's vector-tiles.zip;
                     * every other key returns an empty string.
                     */
                    override suspend fun getValue(key: String) = if (key == "app-offline-map-url") "${guideServer.server.baseUrl}maps/vector-tiles.zip" else ""
                }
            }
            single<LanguageConfiguration> {
                object : LanguageConfiguration {
                    /**
                     * Only Polish and English are enabled, which is why the German button is
                     * checked to be hidden.
                     */
                    override val allEnabled = listOf(Language.POLISH, Language.ENGLISH)
                    override fun isEnabled(language: Language) = language in allEnabled
                }
            }
            single<FeatureFlags> {
                // Every feature flag answers false.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlags::class.java)) { _, _, _ -> false } as FeatureFlags
            }
        }))

        val activity = Robolectric.buildActivity(SettingsHost::class.java).setup().get()
        val host = NavHostFragment()
        // The host is committed at once, so its navController exists when the graph is set.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.xml.feature_settings)
        // Runs pending child transactions first, then returns the newest fragment. After the
        // language switch, a different instance here shows that the screen was recreated.
        fun screen() = host.childFragmentManager.run { executePendingTransactions(); fragments.last() as SettingsFragment }
        val view = screen().requireView()
        val database = view.findViewById<View>(R.id.settings_layout)
        // The version shown is the Core.APP_VERSION set at the start of the test.
        assertEquals("Application version: 3.0.5", view.text(R.id.application_version))

        // the database: a newer one is offered, downloaded by the task service with its progress shown, then it is up to date
        waitFor { database.text(R.id.info_text) == "A new version of the data is available" }
        database.findViewById<View>(R.id.action_button).performClick()
        waitFor { database.text(R.id.info_text) == "The database is up to date" }
        // single() also asserts that exactly one service was started for the update; its last
        // notification must show progress 100.
        assertEquals(100, services.single().notifications.last().build().extras.getInt(Notification.EXTRA_PROGRESS))
        // Priority 1 is the one that getServiceTasksForDatabase returns.
        assertEquals(1, bundles.single().getServiceTaskPriority(TreespotTaskConstants.UPDATE_DATABASE_TASK))
        assertFalse(TreespotDatabaseManager.isUpdateAvailable())

        // the offline photos: their size, their synchronisation and their removal
        val photos = view.findViewById<View>(R.id.offline_photos)
        // The 1 MB file written earlier is shown as "100% (1.0 MB)". The comma is replaced so that
        // locales with a decimal comma also match.
        waitFor { photos.text(R.id.files_size).replace(',', '.') == "100% (1.0 MB)" }
        photos.findViewById<View>(R.id.synchronize_files).performClick()
        // Synchronising hands over a new bundle with the photos task at priority 2.
        assertEquals(2, bundles.last().getServiceTaskPriority(TreespotTaskConstants.DOWNLOAD_PICTURES_TASK))
        photos.findViewById<View>(R.id.clear_files).performClick()
        // Clearing the photos must bring the size down to "0% (0 MB)".
        waitFor { photos.text(R.id.files_size) == "0% (0 MB)" }

        // the offline vector map's card downloads its package
        val vectorMap = view.findViewById<View>(R.id.offline_maps)
        assertEquals("Download", vectorMap.text(R.id.action_button))
        vectorMap.findViewById<View>(R.id.action_button).performClick()
        // The package download goes through the system DownloadManager, whose Robolectric shadow
        // counts the enqueued requests; exactly one is expected.
        waitFor { shadowOf(application.getSystemService(DownloadManager::class.java)).requestCount == 1 }

        // without offline map tiles, synchronising the map opens the map-area picker; its button downloads the area
        activity.getViewModel<OfflineMapViewModel>().onSynchronizeClicked()
        // The view model is fetched through Koin for the activity. The picker is built from the
        // intent that the synchronise call started.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val picker = Robolectric.buildActivity(MapAreaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        (picker.supportFragmentManager.findFragmentById(R.id.map_area_cutter) as CutterFragment).setZoom(12f)
        // Zoom 12 is set on the cutter before the download. The test waits for a click listener
        // because the button only gets one after setup.
        val download = picker.findViewById<View>(R.id.map_area_download)
        waitFor { download.hasOnClickListeners() }
        download.performClick()
        val area = bundles.last()
        // The area bundle carries the map task at priority 0 and bounds that contain the centre of
        // SettingsSettings.offlineMapsBounds.
        assertEquals(0, area.getServiceTaskPriority(TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK))
        assertEquals(true, area.getParcelable<LatLngBounds>("offlineMapsBounds")!!.contains(SettingsSettings.offlineMapsBounds.center))

        view.findViewById<View>(R.id.about_app).performClick()
        // The about click reaches appNavigation, and the proxy records the call by name.
        assertEquals("openAboutApp", activity.calls.last())

        // the languages enabled are offered; a language chosen is kept and the screen comes again in it
        assertEquals(View.GONE, view.findViewById<View>(R.id.language_de).visibility)
        // Kept before the click, so waitFor can detect that a new screen instance replaced it.
        val before = screen()
        view.findViewById<View>(R.id.language_pl).performClick()
        // The click switches LanguageManager.currentLocale at once; tearDown puts the original
        // back.
        assertEquals("pl", LanguageManager.currentLocale.language)
        waitFor { screen() !== before }
    }

    /**
     * A class-level guide server that is running before the test body starts. Its lastModifiedTime
     * and baseUrl are used above.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
