/*
 * Serves 512-pixel map tiles from files stored on the device, downloading a tile when its file is
 * absent or cannot be opened. getTile checks the path TileUtils builds from directory, folder,
 * zoom, x and y, and otherwise calls fetchTile, which formats tileSource into a URL; downloaded
 * tiles are not saved.
 */
package library.admistad.pl.map_library.TileProvider.CustomTileProvider

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import pl.norririo.google_engine.tile.url.TileStreamUtils
import library.admistad.pl.map_library.TileProvider.TileUtils

class CustomOfflineTileProvider(
    private val directory: String,
    private val folder:String,
    private val tileSource:String ): TileProvider {

    private val SIZE: Int = 512

    override fun getTile(x: Int, y: Int, z:Int): Tile? {

        var inputStream: InputStream? = null

        return try {

            // Loading tile from internal storage
            val file = File(TileUtils.getFilePath(directory, folder, z, x, y))
            var offlineTile: ByteArray?

            if (!file.exists()) {
                // When fetchTile gets no valid URL from tileSource it returns null, which is
                // turned into NO_TILE here.
                return fetchTile(x, y, z) ?: TileProvider.NO_TILE
            }
            inputStream = try {
                FileInputStream(file)
            } catch (e: FileNotFoundException) {
                return fetchTile(x, y, z) ?: TileProvider.NO_TILE
            }
            offlineTile = TileStreamUtils.loadTile(inputStream!!)

            Tile(SIZE, SIZE, offlineTile)

        } catch (e: IOException) {
            e.printStackTrace()
            // File read failures and download failures thrown inside fetchTile both end here as
            // NO_TILE, not null.
            TileProvider.NO_TILE
        } finally {
            inputStream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun fetchTile(x: Int, y: Int, z: Int): Tile? {
        val url = getTileUrl(x, y, z) ?: return null
        // loading tile from net
        val tileWithWatermark = url.openStream().use { TileStreamUtils.loadTile(it) }

        return Tile(SIZE, SIZE, tileWithWatermark)
    }

    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        try {
            return URL(getTileURLString(zoom, x, y))
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            return null
        }
    }
    private fun getTileURLString(zoom: Int, x: Int, y: Int): String {
        // Arguments go in the order zoom, x, y, so a source ending %d/%d/%d.png with zoom 3, x 4,
        // y 5 gives 3/4/5.png.
        return java.lang.String.format(tileSource, zoom, x, y)
    }
}
