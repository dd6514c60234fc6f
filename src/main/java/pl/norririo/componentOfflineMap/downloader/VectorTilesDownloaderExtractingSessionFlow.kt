/*
 * Exposes an UnzipState flow as a flow of VectorTilesDownloadStatus, so extraction progress
 * reaches callers in the same status type as downloading.
 */
package pl.norririo.componentOfflineMap.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState

internal class VectorTilesDownloaderExtractingSessionFlow(
    private val upstream: Flow<UnzipState>,
    private val downloader: VectorTilesDownloader,
) : Flow<VectorTilesDownloadStatus> {
    override suspend fun collect(collector: FlowCollector<VectorTilesDownloadStatus>) {
        // Each collect wraps the caller's collector in a fresh
        // VectorTilesDownloaderExtractingSessionCollector, so every UnzipState is converted and
        // forwarded in order, and collecting twice runs the upstream twice.
        upstream.collect(
            VectorTilesDownloaderExtractingSessionCollector(
                collector = collector,
                downloader = downloader
            )
        )
    }
}
