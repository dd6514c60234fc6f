/*
 * Creates a private external folder for the map archive when constructed, and points to a fixed
 * zip file inside it.
 */
package pl.norririo.componentOfflineMap.directory

import android.content.Context
import pl.norririo.library.file_manager_library.AndroidFileProvider
import java.io.File

class TilesPrivateExternalDirectory(val context: Context, magazineDirectory: File) {

    private val internal = AndroidFileProvider.PrivateExternal(context, false, magazineDirectory)
        .also { File(it.path).mkdir() }

    private val directory = File(internal.path)

    /**
     * The path is computed on each read, and the file may not exist yet.
     */
    val zippedFile: File
        get() = File(directory, "offlineMapTiles.zip")
}
