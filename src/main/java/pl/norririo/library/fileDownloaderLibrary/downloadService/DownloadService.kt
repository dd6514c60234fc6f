/*
 * A template for starting downloads. The public start looks up the platform DownloadManager from
 * the app context and passes it to the subclass hook, which enqueues the url and file and returns
 * the new id.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import android.content.Context
import java.io.File
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

abstract class DownloadService {

    fun start(url: String, file: File): DownloadId {
        val downloadManager = FileDownloaderInitializator.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager

        return start(downloadManager, url, file)
    }

    protected abstract fun start(downloadManager: android.app.DownloadManager, url: String, file: File): DownloadId
}
