package pl.norririo.framework.core.assets

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream

// Reads files that the app ships in its assets.
object Assets {

    // Unpacks the zip asset [assetName] into [destination], keeping its folders.
    fun unzipAssetsInto(context: Context, assetName: String, destination: File) {
        ZipInputStream(context.assets.open(assetName)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val target = File(destination, entry.name)
                require(target.canonicalPath.startsWith(destination.canonicalPath)) { "Entry outside the destination: ${entry.name}" }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
