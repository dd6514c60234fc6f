package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

// A part of the app that the application hands its start hooks.
interface ApplicationComponent {

    val modules: List<Module>

    fun initializeGlobalListeners(scope: CoroutineScope) {}

    suspend fun onDatabaseCreation() {}

    fun onDatabaseManagerCreation(application: Application, url: String) {}

    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    fun initStartTasks(bundle: Bundle) {}

    // The tasks that synchronise this component's data, or null when it has none
    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null
}
