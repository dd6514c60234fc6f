package pl.norririo.library.fileDownloaderLibrary.downloadService

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

/**
 * Stores and emits status of a download with a specific [url] and a [file] in which result is saved.
 */
class DownloadSession internal constructor(
    downloadId: DownloadId,
    val url: String,
    val file: File
) {
    var id: DownloadId = downloadId
        private set

    /**
     * replay = 1 keeps the latest status, so a collector that subscribes late still gets the
     * current state at once.
     */
    private val flow = MutableSharedFlow<DownloadStatus>(replay = 1)
    val statusFlow = flow as Flow<DownloadStatus>

    /**
     * Queries [DownloadStatusRepository] and emits result to [statusFlow]. If result is `null` a [DownloadStatus.Failure] status is emitted
     */
    internal suspend fun refreshState(stateRepository: DownloadStatusRepository) {
        // An id the repository no longer finds is reported as a failure rather than skipped.
        val status = stateRepository.query(id) ?: DownloadStatus.Failure(id)
        flow.emit(status)
    }

    /**
     * Queries [DownloadStatusRepository] and emits result to [statusFlow]. If result is `null` a [DownloadStatus.Failure] status is emitted.
     */
    internal suspend fun finish(stateRepository: DownloadStatusRepository) {
        val status = stateRepository.query(id) ?: DownloadStatus.Failure(id)
        flow.emit(status)
    }

    /**
     * Later queries and DownloadRequestResult.id use the new value. Statuses already emitted keep
     * the old one.
     */
    internal fun changeDownloadId(id: DownloadId) {
        this.id = id
    }
}
