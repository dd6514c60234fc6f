/*
 * Outcome of an unzip request: a newly started session, a running one joined, or a rejection
 * carrying the offending destination or zip file.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

import java.io.File

import pl.norririo.library.fileDownloaderLibrary.unzip.session.UnzipSession

sealed class UnzipResult {

    class Started(val unzipSession: UnzipSession) : UnzipResult()
    class HookedInto(val unzipSession: UnzipSession) : UnzipResult()
    class IncorrectDestination(val destination: File) : UnzipResult()
    class FileDoesNotExists(val file: File) : UnzipResult()
}
