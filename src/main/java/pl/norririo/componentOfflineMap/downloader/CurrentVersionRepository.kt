package pl.norririo.componentOfflineMap.downloader

/**
 * Repository that stores the version of the currently downloaded map data.
 */
interface CurrentVersionRepository {

    /** Property used to save current downloaded version. */
    var version: Int
}
