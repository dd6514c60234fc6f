/*
 * Starts downloads through the platform DownloadManager. Each request gets a title and
 * description, resolved from Text against the app context, and its result is saved to the given
 * file.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService.default_

import android.app.DownloadManager
import android.net.Uri
import java.io.File
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadService
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.get

internal class DefaultDownloadService(
    private val title: Text,
    private val description: Text,
) : DownloadService() {

    override fun start(
        downloadManager: DownloadManager,
        url: String,
        file: File
    ): DownloadId {
        // The request may use Wi-Fi or mobile data, the url is parsed as given, and the
        // destination is a file Uri built from the File.
        val request = DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setTitle(title[FileDownloaderInitializator.appContext])
            .setDescription(description[FileDownloaderInitializator.appContext])
            .setDestinationUri(Uri.fromFile(file))
        // The long that enqueue returns becomes the DownloadId that callers use for later status
        // queries.
        val id = downloadManager.enqueue(request)
        return DownloadId(id)
    }
}
