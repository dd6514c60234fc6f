package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import pl.norririo.framework.core.taskSystem.ServiceTask

// What an offline-data panel of the settings shows: its files kept on the device.
data class OfflineModuleViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val isSynchronized: Boolean = false,
    val cachedFiles: Int = 0,
    val totalFiles: Int = 0,
    val sizeMB: Float = 0f,
)

sealed class OfflineDataViewEffect {
    // Start the task service with these tasks and their priorities
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()
    object NoInternetError : OfflineDataViewEffect()
    // Open the map-area picker
    object MapCreator : OfflineDataViewEffect()
}
