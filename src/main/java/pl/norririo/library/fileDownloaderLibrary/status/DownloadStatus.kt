/*
 * Models where a download stands, and each state carries the DownloadId it belongs to. Progress
 * has two cases: one with a known percentage and one without.
 */
package pl.norririo.library.fileDownloaderLibrary.status

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

sealed class DownloadStatus(val id: DownloadId) {

    sealed class Progress(id: DownloadId) : DownloadStatus(id) {

        class Determinate(val percent: Double, id: DownloadId) : Progress(id) {
            override fun toString(): String {
                // The raw Double is printed unformatted, so 42.5 gives "Progress 42.5 %".
                return "Progress $percent %"
            }
        }

        class Indeterminate(id: DownloadId) : Progress(id)
    }

    class Success(id: DownloadId) : DownloadStatus(id)

    class Failure(id: DownloadId) : DownloadStatus(id)

    class Paused(id: DownloadId) : DownloadStatus(id)

    class Pending(id: DownloadId) : DownloadStatus(id)

}
