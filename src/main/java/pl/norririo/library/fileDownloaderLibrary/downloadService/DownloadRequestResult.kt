/*
 * Wraps a DownloadSession as either a freshly started download or a hook into a download that
 * already exists.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

sealed class DownloadRequestResult private constructor(
    val downloadSession: DownloadSession
) {
    /**
     * Read from the session on each access, so it follows any later change of the session's id.
     */
    val id: DownloadId get() = downloadSession.id

    class DownloadStarted internal constructor(downloadSession: DownloadSession) : DownloadRequestResult(downloadSession)

    class HookedIntoDownload internal constructor(downloadSession: DownloadSession) : DownloadRequestResult(downloadSession)

}
