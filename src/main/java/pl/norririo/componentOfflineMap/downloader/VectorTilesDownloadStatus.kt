/*
 * Closed set of vector tile download states, so a when can cover every case: four fixed outcomes
 * and two phases that carry progress.
 */
package pl.norririo.componentOfflineMap.downloader

sealed class VectorTilesDownloadStatus {
    object Success : VectorTilesDownloadStatus()
    object Downloaded : VectorTilesDownloadStatus()
    object Failure : VectorTilesDownloadStatus()
    object Disabled : VectorTilesDownloadStatus()

    /**
     * These are plain classes, not data classes, so two instances holding equal progress are still
     * unequal.
     */
    class Downloading(val progress: Progress) : VectorTilesDownloadStatus()
    class Extracting(val progress: Progress) : VectorTilesDownloadStatus()
}
