/*
 * Extension functions that rotate or scale a Bitmap through a Matrix or a scaled copy, and that
 * compress it into a file, a caller's stream, or the app cache behind a FileProvider URI.
 */
package pl.norririo.library.android_utils_library.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

fun Bitmap.scaleAndRotate(rotation: Float, scale: Float) = scaleAndRotate(rotation, scale, scale)
/**
 * Rotation is applied before scaling, both about the origin, and createBitmap sizes the result to
 * the bounds of the transformed rectangle: for example, a 100x50 bitmap rotated 90 with scale 2
 * comes out 100x200.
 */
fun Bitmap.scaleAndRotate(rotation: Float, scaleX: Float, scaleY: Float): Bitmap {
    val matrix = Matrix().apply {
        postRotate(rotation)
        postScale(scaleX, scaleY)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.scale(width: Int, height: Int): Bitmap =
    Bitmap.createScaledBitmap(this, width, height, true)

fun Bitmap.rotate(rotation: Float): Bitmap {
    val matrix = Matrix().apply {
        postRotate(rotation)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.compressAndSaveToFile(format: Bitmap.CompressFormat, quality: Int, newFile: File): File {
    val out = BufferedOutputStream(FileOutputStream(newFile))
    this.compress(format, quality, out)
    out.flush()
    out.close()
    newFile.createNewFile()
    return newFile
}

/**
 * When closeStream is false, the caller keeps ownership and must flush and close the stream
 * itself.
 */
fun Bitmap.compressAndSaveToStream(
    format: Bitmap.CompressFormat,
    quality: Int,
    stream: OutputStream,
    closeStream: Boolean = true
): OutputStream {
    compress(format, quality, stream)
    if (closeStream) {
        stream.flush()
        stream.close()
    }
    return stream
}

/**
 * Always writes JPEG at quality 90 to images/<fileName>.jpg under the cache directory, replacing
 * any earlier file of that name, and returns null on IOException; authority must name a
 * FileProvider configured to serve that folder.
 */
fun Bitmap.saveToCache(context: Context, authority: String, fileName: String = "shared_image"): Uri? {
    val imagesFolder = File(context.cacheDir, "images")

    var uri: Uri? = null
    try {
        imagesFolder.mkdirs()
        val file = File(imagesFolder, "$fileName.jpg")

        val stream = FileOutputStream(file)
        compress(Bitmap.CompressFormat.JPEG, 90, stream)
        stream.flush()
        stream.close()
        uri = FileProvider.getUriForFile(context, authority, file)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return uri
}
