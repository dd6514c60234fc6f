/*
 * Holds a file name and GPX text, and saveInDownloads hands them to FakeDownloadFile. The text is
 * passed as a UTF-8 byte stream, along with the GPX MIME type and the string "gpx". The call also
 * supplies a downloads notification that uses the SD-card icon.
 */
package pl.norririo.componentMainMap.gpx

import android.content.Context
import java.io.ByteArrayInputStream
import pl.norririo.componentMainMap.R
import pl.norririo.framework.core.downloads.FakeDownloadFile
import pl.norririo.framework.core.downloads.notification.DefaultOpenDownloadsNotification

class GpxFile(
    val name: String,
    val text: String,
) {

    private val mimeType: String = "application/gpx+xml"

    /**
     * Each call builds a new FakeDownloadFile and a new notification, then suspends until
     * fakeDownload returns.
     */
    suspend fun saveInDownloads(context: Context) {
        val file: FakeDownloadFile = FakeDownloadFile(
            context,
            DefaultOpenDownloadsNotification(context, R.drawable.ic_sd_card)
        )
        file.fakeDownload(
            name, mimeType, ByteArrayInputStream(text.toByteArray(Charsets.UTF_8)), "gpx",
            true
        )
    }
}
