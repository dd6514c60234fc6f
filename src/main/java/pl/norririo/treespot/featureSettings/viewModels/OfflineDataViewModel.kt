/*
 * Turns task service states and the provider's files into view states for one offline data panel,
 * and turns user clicks into one-off view effects. While the service is working the panel shows
 * loading, and any other state reloads the file list. Subclasses choose only what synchronising
 * starts.
 */
package pl.norririo.treespot.featureSettings.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineModuleViewState
import pl.norririo.library.android_utils_library.isConnectedToInternet
import pl.norririo.library.android_utils_library.isConnectedViaWiFi
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.architecture.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel

/**
 * A panel of offline data: while the task service works it shows loading, else the files kept and their size.
 * Synchronising needs a connection (Wi-Fi when the user asks for it); deleting removes the files.
 */
abstract class OfflineDataViewModel(
    private val offlineDataProvider: OfflineDataProvider,
    private val synchronizationPreferences: SynchronizationPreferences,
    private val taskServiceObserver: TaskServiceObserver,
) : CoroutineViewModel() {

    private val mutableViewState = MutableLiveData<OfflineModuleViewState>()
    val viewStateData: LiveData<OfflineModuleViewState> = mutableViewState

    private val mutableViewEffect = MutableLiveData<LifecycledObject<OfflineDataViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<OfflineDataViewEffect>> = mutableViewEffect

    /**
     * Kept here rather than in the view, so the panel's expansion lasts as long as the view model
     * does.
     */
    var panelExpanded = false

    // What synchronising starts, with files kept already or not
    protected abstract fun synchronizeEffect(hasFiles: Boolean): OfflineDataViewEffect

    override fun doStart() {
        launch {
            // postValue may be called from any thread. Each state other than WORKING starts a
            // fresh load in the view model's scope.
            taskServiceObserver.observeService { state ->
                if (state is TaskServiceState.WORKING) mutableViewState.postValue(OfflineModuleViewState(isLoading = true))
                else launch { load() }
            }
        }
    }

    private suspend fun load() {
        // The files are listed off the main thread. value, unlike postValue, must then be set back
        // on the main thread.
        val files = withContext(DispatcherProvider.IO) { offlineDataProvider.files() }
        // Both counts are the number of listed files. The size is the total bytes divided by
        // 1,048,576: for example, files of 1,048,576 and 524,288 bytes give 1.5f, and no files
        // give 0f.
        mutableViewState.value = OfflineModuleViewState(
            cachedFiles = files.size,
            totalFiles = files.size,
            sizeMB = files.sumOf { it.length() }.toFloat() / (1024 * 1024),
        )
    }

    fun onSynchronizeClicked() {
        // A connection is required, and Wi-Fi as well when the preference asks for it. On mobile
        // data with that preference on, the effect is NoInternetError.
        val context = TreespotApplication.application
        val connected = context.isConnectedToInternet() &&
            (!synchronizationPreferences.synchronizeOverWifiOnly() || context.isConnectedViaWiFi())
        // Before the first state arrives, cachedFiles reads as 0, so hasFiles is false.
        val effect = if (connected) synchronizeEffect((viewStateData.value?.cachedFiles ?: 0) > 0) else OfflineDataViewEffect.NoInternetError
        mutableViewEffect.value = ClearLifecycledObject(effect)
    }

    fun onDeleteClicked() {
        launch {
            // Clears the files off the main thread, then reloads so the panel shows what is left.
            withContext(DispatcherProvider.IO) { offlineDataProvider.clear() }
            load()
        }
    }
}
