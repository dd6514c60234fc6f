/*
 * Extracts a zip archive into a directory and reports integer percent progress through a channel
 * exposed as a flow; the flow completes when extract returns or throws.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.zip

import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState

/** A zip archive that is extracted into a directory; [progressFlow] tells the percent done and ends with it. */
class ZippedFile(private val file: File) {

    private val progress = Channel<UnzipState>(Channel.UNLIMITED)

    val progressFlow: Flow<UnzipState> = progress.receiveAsFlow()

    fun extract(destination: File) {
        try {
            ZipFile(file).use { zip ->
                val entries = zip.entries().toList()
                entries.forEachIndexed { index, entry ->
                    val target = File(destination, entry.name)
                    // An entry whose name, such as "../x", resolves outside destination throws
                    // IllegalStateException; extraction then stops, and the finally block still
                    // closes the flow.
                    check(target.canonicalFile.toPath().startsWith(destination.canonicalFile.toPath())) {
                        "Zip entry ${entry.name} lies outside the destination directory"
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                    }
                    // Progress is entries done over the total in integer maths: with 3 entries the
                    // values sent are 33, 66 and 100.
                    progress.trySend(UnzipState.InProgress((index + 1) * 100 / entries.size))
                }
            }
        } finally {
            progress.close()
        }
    }
}
