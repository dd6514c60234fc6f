/*
 * Copies an InputStream into the shared Downloads collection through MediaStore on Android Q and
 * later, reporting success as a Boolean. addFile only checks the SDK level and delegates. The
 * private method creates a pending entry, copies the bytes into it, then clears the pending flag.
 */
package pl.norririo.library.android_utils_library.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.InputStream

class AndroidDownloadsDirectory(
    val context: Context
) : DownloadsDirectory {

    override fun addFile(name: String, mime: String, inputStream: InputStream, directory: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return addFileToDownloaded(name, mime, inputStream, directory)
        }
        // The MediaStore Downloads collection is unavailable below Q, so on those versions callers
        // must use a different DownloadsDirectory implementation.
        throw IllegalStateException("For version code below Q, LegacyDownloadDirectory should be used")
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun addFileToDownloaded(name: String, mime: String, inputStream: InputStream, directory: String?): Boolean {
        return try {
            val values = ContentValues()
            values.put(MediaStore.Downloads.DISPLAY_NAME, name)
            values.put(MediaStore.Downloads.MIME_TYPE, mime)
            directory?.let {
                // A directory of "reports" places the file under Download/reports; with a null
                // directory, MediaStore uses its default Downloads location.
                values.put(MediaStore.Downloads.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/$directory")
            }
            // IS_PENDING 1 hides the entry from other apps while its bytes are written; the update
            // below sets it back to 0.
            values.put(MediaStore.Downloads.IS_PENDING, 1)

            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val resolver = context.contentResolver
            val fileUri: Uri = resolver.insert(collection, values) ?: return false

            resolver.openOutputStream(fileUri)?.use { outputStream ->
                inputStream.copyTo(outputStream)
            }

            values.clear()
            values.put(MediaStore.Downloads.IS_PENDING, 0)
            resolver.update(fileUri, values, null, null)
            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }
}
