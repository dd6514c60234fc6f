/*
 * Result of creating an unzip session: the session itself, or the rejected archive or destination
 * file.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.session

import java.io.File

sealed class CreateSessionResult {
    class Success(val session: UnzipSession): CreateSessionResult()
    class ZipFileDoesNotExist(val zipFile: File): CreateSessionResult()
    class DestinationIsIncorrect(val destination: File): CreateSessionResult()
}
