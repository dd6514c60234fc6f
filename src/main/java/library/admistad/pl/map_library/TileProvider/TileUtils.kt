package library.admistad.pl.map_library.TileProvider

import java.io.File

object TileUtils {
    /** Where the offline maps updater keeps a downloaded tile: <directory>/Mapy offline/<folder>/<z>/<x>/<y>.png.tile */
    fun getFilePath(directory: String, folder: String, z: Int, x: Int, y: Int): String =
        directory + File.separator + "Mapy offline" + File.separator + listOf(folder, z, x, "$y.png.tile").joinToString(File.separator)
}
