/*
 * Registers the offline map feature with the application. It supplies two Koin modules, adds the
 * tile HTTP router to the local server and starts the vector tile downloader. It also offers
 * map-style unzipping both as a background task and as a database service task. Dependencies come
 * from Koin's get, so TilesHttpRouter, LocalServer and VectorTilesDownloader must be defined
 * before initializeGlobalListeners runs.
 */
package pl.norririo.componentOfflineMap.configuration

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module
import pl.norririo.componentOfflineMap.downloader.OfflineMapDownloaderModule
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.componentOfflineMap.tasks.UnzipMapStyleTask
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.library.android_utils_library.isDevelop
import pl.norririo.componentOfflineMap.tasks.OfflineVectorMapTasks
import pl.norririo.treespot.commonUi.server.LocalServer

object OfflineMapComponent: ApplicationComponent, KoinComponent {

    override val modules: List<Module> = listOf(
        OfflineMapModule(),
        OfflineMapDownloaderModule()
    )

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        try {
            // The router comes from OfflineMapModule's singleton. The steps run in order, so an
            // exception in any of them skips the steps after it.
            val router = get<TilesHttpRouter>()
            get<LocalServer>().addRouter(router)
            get<VectorTilesDownloader>().setup()
        }catch (ex: Exception){
            // Failures are only surfaced in development builds
            if(OfflineMapContextInitializator.getAppContext().isDevelop()) throw ex
        }

    }

    /**
     * The extras bundle is ignored, and every call creates a new UnzipMapStyleTask.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = listOf(UnzipMapStyleTask())

    /**
     * All category overrides here return empty lists, so this provider adds its own work only
     * through getServiceTasksForDatabase.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider =
        object : CoreTreespotServiceTaskProvider(preferences) {
            override fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>> = listOf()
            override fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>> = listOf()
            override fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>> = listOf()
            override fun getPanoramasTasks(): List<Pair<ServiceTask, Int>> = listOf()
            override fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>> = listOf()

            // The database argument is unused, and each call returns the same single pair of
            // UnzipMapStyle with 100.
            override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> =
                listOf(OfflineVectorMapTasks.UnzipMapStyle to 100)
        }
}
