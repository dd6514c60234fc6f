/*
 * Sets up an internal storage folder for vector map data and styles, creating the root folder when
 * constructed. Extraction replaces the data folder with an archive's contents, staged through a
 * temporary folder. The check and removal helpers act on the tiles, terrain and style subfolders.
 */
package pl.norririo.componentOfflineMap.directory

import android.content.Context
import pl.norririo.library.fileDownloaderLibrary.unzip.zip.ZippedFile
import pl.norririo.library.file_manager_library.AndroidFileProvider
import java.io.File

class VectorMapInternalDirectory(context: Context, mainDirectory: File) {

    private val internal = AndroidFileProvider.Internal(context, mainDirectory)
        .also { File(it.path).mkdir() }

    private val directory = File(internal.path)

    private val tempMagazineDirectory = File(directory, "temp")

    val mapDataDirectory = File(directory, "data")

    val styleDirectory = File(directory, "style")

    val pbfTilesDirectory = File(mapDataDirectory, "tiles")

    val terrainTilesDirectory = File(mapDataDirectory, "terrain")

    /**
     * Old data is deleted before unzipping, so files missing from the new archive do not survive.
     * Contents are staged in temp, copied into data, and then the temp folder is removed.
     */
    fun extract(magazineZippedFile: File) {
        mapDataDirectory.deleteRecursively()
        ZippedFile(magazineZippedFile).extract(tempMagazineDirectory)
        tempMagazineDirectory.copyRecursively(mapDataDirectory, overwrite = true)
        tempMagazineDirectory.deleteRecursively()
    }

    fun pbfTilesExists() = pbfTilesDirectory.exists()

    /**
     * All three style files must be present; for example, if only local.json and tiles.json exist,
     * the result is false.
     */
    fun stylesJsonExists(): Boolean {
        val localJson = File(styleDirectory, "local.json")
        val terrainJson = File(styleDirectory, "terrain.json")
        val tilesJson = File(styleDirectory, "tiles.json")

        return localJson.exists() && terrainJson.exists() && tilesJson.exists()
    }

    fun removeTiles() {
        pbfTilesDirectory.deleteRecursively()
    }

    fun removeTerrain() {
        terrainTilesDirectory.deleteRecursively()
    }
}
