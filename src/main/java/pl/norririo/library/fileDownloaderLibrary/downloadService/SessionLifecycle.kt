/*
 * A contract for a flow that emits the id of each finished download.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

interface SessionLifecycle {
    val completionFlow: Flow<DownloadId>
}
