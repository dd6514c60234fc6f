/*
 * Supplies the raster tile URL by reading the "app-raster-tile-url" entry from the settings
 * repository on every call to the suspending get.
 */
package pl.norririo.treespot.commonMap.tile.google

import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

class DatabaseAmistadRasterUrlProvider(
    private val settingsRepository: SettingsRepository
): AmistadRasterTileUrlProvider {

    override suspend fun get(): String {
        return settingsRepository.getValue("app-raster-tile-url")
    }
}
