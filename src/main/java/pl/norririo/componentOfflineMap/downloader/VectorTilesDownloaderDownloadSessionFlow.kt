/*
 * Turns an untyped upstream flow into a flow of VectorTilesDownloadStatus by handing each
 * collection to a VectorTilesDownloaderDownloadSessionCollector built from the downstream
 * collector and the downloader.
 */
package pl.norririo.componentOfflineMap.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VectorTilesDownloaderDownloadSessionFlow(
    private val upstream: Flow<Any?>,
    private val downloader: VectorTilesDownloader,
) : Flow<VectorTilesDownloadStatus> {
    override suspend fun collect(collector: FlowCollector<VectorTilesDownloadStatus>) {
        // A new session collector is built on every collect call, so the flow stays cold and each
        // collector re-runs the upstream.
        upstream.collect(
            VectorTilesDownloaderDownloadSessionCollector(
                collector = collector,
                downloader = downloader
            )
        )
    }
}
