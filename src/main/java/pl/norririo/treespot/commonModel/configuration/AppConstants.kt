/*
 * Gathers app-wide values, two of them (serverPort, mapTileUrl) mutable so other code can
 * overwrite them at runtime.
 */
package pl.norririo.treespot.commonModel.configuration

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.R

object AppConstants {

    var serverPort: Int = 0
    val noPhoto: Photo.Resource = Photo.Resource(R.drawable.no_photo)

    val mapVectorTileKey: String = "app-vector-tile-url"
    /**
     * Recomputed on every read; removeSuffix stops a base URL ending in a slash from producing a
     * double slash.
     */
    val trailNetworkUrl get() = TreespotApplication.baseUrl.removeSuffix("/") + "/update/network"

    const val ABOUT_THE_REGION_ID = -1

    var mapTileUrl: String = "https://tiles.example/styles/default.json"
}
