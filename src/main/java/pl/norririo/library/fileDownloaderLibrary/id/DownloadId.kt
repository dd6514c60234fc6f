/*
 * Wraps the raw long id that the platform DownloadManager assigns.
 */
package pl.norririo.library.fileDownloaderLibrary.id

data class DownloadId(
    val rawValue: Long
)
