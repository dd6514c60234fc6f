/*
 * Identifies an unzip session by both absolute paths joined with an underscore, so equal pairs
 * give equal keys.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.session

import java.io.File

data class SessionKey(private val key: String) {
    fun asString(): String = key


    companion object {
        fun from(file: File, destination: File): SessionKey =
            SessionKey("${file.absolutePath}_${destination.absolutePath}")
    }
}
