/*
 * State of one unzip session: integer progress, completion, or failure with its cause.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

sealed class UnzipState {
    data class InProgress(val value: Int = 0) : UnzipState()
    object Completed : UnzipState()
    data class Error(val reason: Throwable) : UnzipState()
}
