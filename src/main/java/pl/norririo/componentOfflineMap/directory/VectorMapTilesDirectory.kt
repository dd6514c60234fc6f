/*
 * Combines the private external archive location and the internal extracted-data location under
 * one shared relative folder name. It answers whether the map is downloaded, extracted and styled,
 * and removes tiles, terrain or the archive.
 */
package pl.norririo.componentOfflineMap.directory

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class VectorMapTilesDirectory(val context: Context) {

    private val vectorMapsDirectory = File("vectorMaps")

    private val privateExternal = TilesPrivateExternalDirectory(context, vectorMapsDirectory)

    private val internal = VectorMapInternalDirectory(context, vectorMapsDirectory)

    /**
     * Ready only when tiles are extracted and the archive is gone; for example, tiles present with
     * the zip still on disk gives false.
     */
    fun isReadyToUse() = internal.pbfTilesExists() && !isDownloaded()

    fun getTilesZippedFile() = privateExternal.zippedFile

    fun getDataDirectory() = internal.mapDataDirectory

    fun isDownloaded() = privateExternal.zippedFile.exists()

    fun hasStyles() = internal.stylesJsonExists()

    fun getStylesDirectory() = internal.styleDirectory

    /**
     * Deletion runs on the IO dispatcher, and the downloaded zip is left in place.
     */
    suspend fun removeDownloadedMap() {
        withContext(Dispatchers.IO) {
            internal.removeTiles()
            internal.removeTerrain()
        }
    }

    fun removeZipFile() {
        getTilesZippedFile().deleteRecursively()
    }
}
