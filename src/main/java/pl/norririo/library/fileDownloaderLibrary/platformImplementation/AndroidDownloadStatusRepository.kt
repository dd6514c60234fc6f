/*
 * Answers status queries by reading cursor rows from the platform DownloadManager, which is
 * fetched lazily from the app context on first use. A lookup by url scans only running downloads
 * and reports the first match as indeterminate progress. A lookup by id maps the row's status code
 * and byte counts to a DownloadStatus. Both lookups return null when no row matches, and remove
 * asks the manager to drop the download.
 */
package pl.norririo.library.fileDownloaderLibrary.platformImplementation

import android.content.Context
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

internal object AndroidDownloadStatusRepository : DownloadStatusRepository {

    val manager: android.app.DownloadManager by lazy {
        FileDownloaderInitializator.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
    }

    override suspend fun query(url: String): DownloadStatus? {

        // Only STATUS_RUNNING rows are scanned, so a download with the same url that is pending,
        // paused or finished is not found here.
        val query = android.app.DownloadManager.Query().setFilterByStatus(android.app.DownloadManager.STATUS_RUNNING)

        // use closes the cursor on both the early return inside the loop and the normal exit.
        manager.query(query).use { cursor ->
            while (cursor.moveToNext()) {
                val uri = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_URI))
                if (uri == url) {
                    val id = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID))
                    return DownloadStatus.Progress.Indeterminate(DownloadId(id))
                }
            }
        }

        return null
    }

    override suspend fun query(id: DownloadId): DownloadStatus? {
        val query = android.app.DownloadManager.Query().setFilterById(id.rawValue)

        manager.query(query).use { cursor ->
            if (cursor.count == 0) return null

            cursor.moveToFirst()

            val downloadedBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val totalBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS))

            return when (status) {
                android.app.DownloadManager.STATUS_PENDING -> DownloadStatus.Pending(id)

                android.app.DownloadManager.STATUS_RUNNING -> {
                    // A negative total means the size is not known yet, so no percentage can be
                    // formed.
                    if (totalBytes < 0) {
                        DownloadStatus.Progress.Indeterminate(id)
                    } else {
                        // Yields a percentage between 0 and 100, e.g. 250 of 1000 bytes gives 0.25
                        // * 100 = 25.0.
                        val progress = (downloadedBytes / totalBytes.toDouble()) * 100
                        DownloadStatus.Progress.Determinate(progress, id)
                    }
                }

                android.app.DownloadManager.STATUS_PAUSED -> DownloadStatus.Paused(id)

                android.app.DownloadManager.STATUS_SUCCESSFUL -> {
                    DownloadStatus.Success(id)
                }

                android.app.DownloadManager.STATUS_FAILED -> DownloadStatus.Failure(id)

                else -> throw IllegalArgumentException()
            }
        }
    }

    override suspend fun remove(id: DownloadId): Boolean {
        println("Result from remove ${manager.remove(id.rawValue)}")

        return true
    }


}
