/*
 * Suspending lookup of a download's status by URL or by DownloadId, and removal of a status by id.
 */
package pl.norririo.library.fileDownloaderLibrary.status

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

interface DownloadStatusRepository {

    suspend fun query(url: String): DownloadStatus?

    suspend fun query(id: DownloadId): DownloadStatus?

    suspend fun remove(id: DownloadId): Boolean
}
