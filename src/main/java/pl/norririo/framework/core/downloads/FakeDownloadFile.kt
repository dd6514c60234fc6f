/*
 * Writes an app-made stream to the device's public Downloads folder under a name with the given
 * extension, working on the IO dispatcher. From Android Q it inserts a MediaStore Downloads entry
 * and writes through its URI. Before Q it writes a file in the public Downloads directory. The
 * input stream is read to its end but not closed here.
 */
package pl.norririo.framework.core.downloads

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.downloads.notification.DefaultOpenDownloadsNotification
import pl.norririo.library.architecture.disptacher.DispatcherProvider

// Saves a file that the app made into the device's Downloads, as a download would, and may tell the user.
class FakeDownloadFile(
    private val context: Context,
    private val notification: DefaultOpenDownloadsNotification,
) {

    suspend fun fakeDownload(name: String, mimeType: String, input: InputStream, extension: String, showNotification: Boolean) =
        withContext(DispatcherProvider.IO) {
            // callers may hand a name that already ends with the extension
            val fileName = if (name.endsWith(".$extension")) name else "$name.$extension"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                    put(MediaStore.Downloads.MIME_TYPE, mimeType)
                }
                // A null URI from insert, or a null stream below, throws IllegalArgumentException
                // out of fakeDownload.
                val uri = requireNotNull(context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values))
                requireNotNull(context.contentResolver.openOutputStream(uri)).use { input.copyTo(it) }
            } else {
                // Before Q a plain file is written, and outputStream() overwrites any file of the
                // same name.
                @Suppress("DEPRECATION")
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
                File(directory, fileName).outputStream().use { input.copyTo(it) }
            }
            // The notification gets the name as built above, extension included.
            if (showNotification) notification.show(fileName)
        }
}
