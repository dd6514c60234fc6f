/*
 * Serves map tiles to a Google Maps tile overlay, reading a cached copy under directory when one
 * exists and otherwise downloading it from the url template. getTile fills the template, maps the
 * URL path to a cache file and reads it, or falls back to loadFromNet; downloaded tiles are
 * returned but not saved here.
 */
package library.admistad.pl.map_library.TileProvider.AmistadOsm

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

/**
 * TileProvider for a standard openstreetmap tile server, using tiles cached on disk when present
 */
open class AmistadOsmTileProvider(private val url:String,
                             private val directory: String,
                             private val tileSize: Int = 512
):TileProvider {

    /**
     * Width and height both come from tileSize, 512 by default, and are reported with every tile
     * whether read from disk or the network.
     */
    private val tileWidth:Int = tileSize

    private val tileHeight:Int = tileSize

    /**
     * Receives the third- and second-to-last URL path segments in that order, so a replacement
     * needs two %s slots.
     */
    var openStreetMapTilePathScheme = "/%s/%s"

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // A template that forms no valid URL yields NO_TILE before any file or network access.
        val tileUrl = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
        var inputStream: InputStream? = null
        return try {
            // the cached file is located by the last three segments of the tile url path
            val split = tileUrl.path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val tileName = split[split.size -1] + ".tile"
            val folderPath = String.format(openStreetMapTilePathScheme, split[split.size -3], split[split.size -2])
            val path = directory + folderPath
            var tileFile = File(path, tileName)
            if (tileFile.exists()){
                inputStream = try {
                    FileInputStream(tileFile)
                }  catch (e: FileNotFoundException) {
                    // The file can vanish between the exists check and opening it; the tile is
                    // then downloaded.
                    return loadFromNet(tileUrl)
                }
                Tile(tileWidth, tileHeight, TileStreamUtils.loadTile(inputStream!!))
            } else loadFromNet(tileUrl)
        } catch (e: IOException) {
            // Read and download failures, including timeouts from loadFromNet, end here and yield
            // null rather than NO_TILE.
            e.printStackTrace()
            null
        }finally {
            inputStream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loadFromNet(url:URL): Tile {
        // loading tile from net
        val connection = url.openConnection()
        // Connecting and reading each give up after 15 seconds with an IOException.
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        val tile = connection.getInputStream().use { TileStreamUtils.loadTile(it) }
        return Tile(tileWidth, tileHeight, tile)
    }

    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        try {
            return URL(
                    url
                            .replace("{z}", zoom.toString(), false)
                            .replace("{x}", x.toString(), false)
                            .replace("{y}", y.toString(), false)
            )
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            return null
        }
    }
}
