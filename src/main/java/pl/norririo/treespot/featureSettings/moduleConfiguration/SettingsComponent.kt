/*
 * Registers no DI modules, no service task provider and no start tasks; its only work is building
 * the offline map download task from a bundle.
 */
package pl.norririo.treespot.featureSettings.moduleConfiguration

import android.os.Bundle

import com.google.android.gms.maps.model.LatLngBounds

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.guide.backgroundTasks.DownloadAmistadMapTask
import pl.norririo.treespot.commonModel.configuration.AppConstants

object SettingsComponent : ApplicationComponent {

    override val modules: List<Module> = emptyList()

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        // A missing key or a value of another type becomes null through as?, so the default bounds
        // from SettingsSettings apply.
        val offlineMapsBounds = extras["offlineMapsBounds"] as? LatLngBounds ?: SettingsSettings.offlineMapsBounds
        val dependencies = Bundle().apply {
            putParcelable("offlineMapsBounds", offlineMapsBounds)
            putSerializable("minOfflineMapsZoom", SettingsSettings.minOfflineMapsZoom)
            putSerializable("maxOfflineMapsZoom", SettingsSettings.maxOfflineMapsZoom)
        }
        // The zoom limits always come from SettingsSettings; only the bounds can be set by the
        // caller.
        return listOf(DownloadAmistadMapTask(AppConstants.mapTileUrl, dependencies))
    }

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences) = null

    override fun initStartTasks(bundle: Bundle) {
    }
}
