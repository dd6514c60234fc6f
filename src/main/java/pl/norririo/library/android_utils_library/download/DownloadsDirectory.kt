package pl.norririo.library.android_utils_library.download

import java.io.InputStream

/** The device's public Downloads folder. */
interface DownloadsDirectory {
    /**
     * Copies [inputStream] into a new file [name] of type [mime], in the sub-folder [directory] of
     * Downloads when given; tells whether the file was added.
     */
    fun addFile(name: String, mime: String, inputStream: InputStream, directory: String?): Boolean
}
