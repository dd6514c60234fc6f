/*
 * Exposes one function that returns a fixed greeting string naming the library.
 */
package pl.norririo.library.fileDownloaderLibrary

object AndroidLibraryTemplate {
  fun hello(): String {
    return "Hello from library fileDownloader"
  }

}
