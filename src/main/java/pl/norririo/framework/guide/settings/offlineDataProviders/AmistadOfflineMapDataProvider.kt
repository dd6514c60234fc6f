/*
 * Reports and deletes the offline map's tiles, looking the folder up again on each use.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataProvider

// The offline map's tiles, as DownloadAmistadMapTask keeps them in the map folder.
class AmistadOfflineMapDataProvider : OfflineDataProvider {

    private val directory get() = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)

    /**
     * Walks into the zoom and x folders and lists only the files.
     */
    override fun files() = directory.walk().filter { it.isFile }.toList()

    override fun clear() {
        // Empties the folder but keeps the folder itself; nothing happens if it cannot be listed.
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }
}
