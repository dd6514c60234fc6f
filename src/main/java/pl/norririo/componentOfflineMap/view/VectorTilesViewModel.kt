/*
 * Holds the offline map card's state as one StateFlow, built by folding view results into the
 * previous state. Download statuses from the downloader's observe flow become results in init, for
 * as long as the view model's scope lives. remove deletes the map files and then sends Idle.
 * download goes straight to the downloader, whose progress arrives through the same flow.
 */
package pl.norririo.componentOfflineMap.view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewResult
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/** The offline vector map's card: the download's state, and its download and removal. */
class VectorTilesViewModel(
    private val directory: VectorMapTilesDirectory,
    private val downloader: VectorTilesDownloader,
) : BaseCoroutineViewModel() {

    /**
     * Starts from Idle folded onto a default state, so the flow has a value before the downloader
     * reports anything.
     */
    private val mutableStateFlow = MutableStateFlow(VectorTilesViewResult.Idle.toViewState(VectorTilesViewState()))
    val stateFlow: StateFlow<VectorTilesViewState> = mutableStateFlow

    init {
        launch {
            downloader.observe().collect { status -> send(status.asViewResult()) }
        }
    }

    /**
     * Nothing is sent from here; the state follows only from the statuses that observe emits.
     */
    fun download() = downloader.download()

    fun remove() {
        launch {
            directory.removeDownloadedMap()
            // Idle is sent only after removal finishes, so the card does not reset while files are
            // still being deleted.
            send(VectorTilesViewResult.Idle)
        }
    }

    private fun send(result: VectorTilesViewResult) {
        // toViewState gets the previous state, so a result can keep fields it does not change.
        mutableStateFlow.value = result.toViewState(mutableStateFlow.value)
    }

    private fun VectorTilesDownloadStatus.asViewResult(): VectorTilesViewResult = when (this) {
        VectorTilesDownloadStatus.Success -> VectorTilesViewResult.ReadyToUse
        // Downloaded means the download is done but extraction has reported no progress yet, so it
        // shows as indeterminate extracting.
        VectorTilesDownloadStatus.Downloaded -> VectorTilesViewResult.Extracting(Progress.Indeterminate)
        VectorTilesDownloadStatus.Failure -> VectorTilesViewResult.Error
        VectorTilesDownloadStatus.Disabled -> VectorTilesViewResult.Disabled
        is VectorTilesDownloadStatus.Downloading -> VectorTilesViewResult.Downloading(progress)
        is VectorTilesDownloadStatus.Extracting -> VectorTilesViewResult.Extracting(progress)
    }
}
