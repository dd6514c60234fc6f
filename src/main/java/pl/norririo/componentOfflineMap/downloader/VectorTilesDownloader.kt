/*
 * Drives the offline vector map tiles through download, extraction and zip cleanup, publishing
 * each stage as a VectorTilesDownloadStatus on one shared flow. On start, setup reports Disabled
 * without a URL, reattaches to an existing download session, or inspects the tiles directory,
 * while download starts a new session. A Downloaded status triggers unzipping into the data
 * directory, and extraction completion removes the zip. Work runs in coroutines launched on
 * GlobalScope, so callers cannot cancel it.
 */
package pl.norririo.componentOfflineMap.downloader

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.downloader.Progress.Determinate
import pl.norririo.componentOfflineMap.downloader.Progress.Indeterminate
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus.Disabled
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus.Downloaded
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus.Downloading
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus.Extracting
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus.Success
import pl.norririo.library.fileDownloaderLibrary.FileDownloadManager
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadSession
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipResult
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipSessions
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState
import pl.norririo.library.fileDownloaderLibrary.unzip.session.UnzipSession
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

class VectorTilesDownloader(
    val context: Context,
    val fileDownloadManager: FileDownloadManager,
    val unzipSession: UnzipSessions,
    val repository: SettingsRepository
) {

    private val scope = GlobalScope

    /**
     * A new VectorMapTilesDirectory is built from context on every access; none is cached.
     */
    val vectorTilesDirectory: VectorMapTilesDirectory
        get() = VectorMapTilesDirectory(context)

    /**
     * A null value means offline maps are not configured, which setup reports as Disabled and
     * download rejects.
     */
    suspend fun getUrl(): String? = repository.getValue("app-offline-map-url")

    // Keeps the latest status so new observers get it immediately.
    private val _flow: MutableSharedFlow<VectorTilesDownloadStatus> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val flow: SharedFlow<VectorTilesDownloadStatus> = _flow

    /**
     * When there is no session, the tiles are not ready and no archive is downloaded, nothing is
     * emitted, so observers see no value until download is called.
     */
    fun setup() {
        scope.launch {
            val url = getUrl()
            if (url == null) {
                _flow.emit(Disabled)
                return@launch
            }
            // Looked up by the same URL and zip target that download uses, so an existing transfer
            // is reattached instead of restarted.
            val session = fileDownloadManager.findSession(url, vectorTilesDirectory.getTilesZippedFile())
            if (session != null) {
                observeDownloadSession(session)
            } else {
                // Ready-to-use is checked first, so a usable install reports Success even if the
                // archive is still present.
                if (vectorTilesDirectory.isReadyToUse()) {
                    _flow.emit(Success)
                } else if (vectorTilesDirectory.isDownloaded()) {
                    startExtraction()
                }
            }
        }
    }

    fun download() {
        scope.launch {
            val url = getUrl()
            // A missing URL throws IllegalStateException inside the launched coroutine, not at the
            // caller of download.
            checkNotNull(url) { "Url for download was not setup" }
            val downloadSession =
                fileDownloadManager.requestDownload(url, vectorTilesDirectory.getTilesZippedFile())
            observeDownloadSession(downloadSession.downloadSession)
        }
    }

    fun observe(): Flow<VectorTilesDownloadStatus> {
        return flow
    }

    private suspend fun observeDownloadSession(session: DownloadSession) {
        // Extraction runs inside this collection, so further download statuses are not collected
        // until the extraction flow ends.
        val flow = session.statusFlow.map { asVectorTilesDownloadStatus(it) }.onEach {
            if (it is Downloaded) {
                startExtraction()
            }
        }
        // emitAll suspends until the session's status flow completes.
        _flow.emitAll(flow)
    }

    /**
     * Paused and Pending show as indeterminate downloading; a determinate percent is truncated, so
     * 42.9 becomes 42.
     */
    private fun asVectorTilesDownloadStatus(status: DownloadStatus): VectorTilesDownloadStatus {
        return when (status) {
            is DownloadStatus.Progress.Determinate -> Downloading(Determinate(status.percent.toInt()))
            is DownloadStatus.Progress.Indeterminate -> Downloading(Indeterminate)
            is DownloadStatus.Success -> Downloaded
            is DownloadStatus.Failure -> VectorTilesDownloadStatus.Failure
            is DownloadStatus.Paused -> Downloading(Indeterminate)
            is DownloadStatus.Pending -> Downloading(Indeterminate)
        }
    }

    /**
     * A freshly started unzip and one already running for this archive are observed alike; any
     * other result emits nothing.
     */
    private suspend fun startExtraction() {

        when (val result = unzipSession.unzip(
            file = vectorTilesDirectory.getTilesZippedFile(),
            into = vectorTilesDirectory.getDataDirectory(),
        )) {
            is UnzipResult.Started -> {
                observeExtractingSession(result.unzipSession)
            }

            is UnzipResult.HookedInto -> {
                observeExtractingSession(result.unzipSession)
            }

            else -> {}
        }
    }

    internal fun UnzipState.asVectorTilesDownloadStatus(): VectorTilesDownloadStatus =
        when (this) {
            is UnzipState.InProgress -> Extracting(Determinate(value))
            UnzipState.Completed -> Success
            is UnzipState.Error -> VectorTilesDownloadStatus.Failure
        }

    private suspend fun observeExtractingSession(session: UnzipSession) {
        // The zip is deleted in onEach before Completed is mapped and emitted, so Success is
        // published only after removal.
        val flow = session.statusFlow.onEach {
            if (it is UnzipState.Completed) {
                deleteZip()
            }
        }.map { it.asVectorTilesDownloadStatus() }
        _flow.emitAll(flow)
    }

    private fun deleteZip() {
        vectorTilesDirectory.removeZipFile()
    }
}
