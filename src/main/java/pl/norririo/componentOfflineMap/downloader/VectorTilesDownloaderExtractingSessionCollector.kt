/*
 * Converts each UnzipState from an unzip flow into a VectorTilesDownloadStatus and passes it on to
 * the wrapped collector.
 */
package pl.norririo.componentOfflineMap.downloader

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState

internal class VectorTilesDownloaderExtractingSessionCollector(
    private val collector: FlowCollector<VectorTilesDownloadStatus>,
    private val downloader: VectorTilesDownloader,
) : FlowCollector<UnzipState> {
    override suspend fun emit(value: UnzipState) {
        // with(downloader) brings the downloader's member extension conversion into scope.
        collector.emit(with(downloader) { value.asVectorTilesDownloadStatus() })
    }
}
