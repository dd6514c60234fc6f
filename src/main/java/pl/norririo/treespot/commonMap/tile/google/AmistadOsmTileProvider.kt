/*
 * Serves a tile for a zoom/x/y request by filling in a URL template. It first looks for a cached
 * file under the directory, named after the last three URL path segments, and falls back to
 * downloading from the URL. The tile is read from the file when it exists and opens; otherwise it
 * is fetched with 15-second timeouts. If the URL can't be built, the result is NO_TILE, and an I/O
 * error gives null.
 */
package pl.norririo.treespot.commonMap.tile.google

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

class AmistadOsmTileProvider(
    private val url: String,
    private val directory: String,
    private val tileSize: Int = 512
) : TileProvider {

    private val tileWidth = tileSize
    private val tileHeight = tileSize

    var openStreetMapTilePathScheme = "/%s/%s"

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val u = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
        var inputStream: InputStream? = null
        var result: Tile? = null
        try {
            // The last three path segments give the zoom folder, x folder and file name, e.g. path
            // /7/68/42 splits into "", 7, 68, 42 and maps to 7/68/42.tile under the directory.
            val path = u.path.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            val size = path.size
            val fileName = path[size - 1] + ".tile"
            val zoomFolder = path[size - 3]
            val xFolder = path[size - 2]
            val dynamicToCachePath = String.format(openStreetMapTilePathScheme, zoomFolder, xFolder)
            val file = File(directory + dynamicToCachePath, fileName)
            if (!file.exists()) {
                result = loadFromNet(u)
            } else {
                // A file that exists but can't be opened falls back to the network instead of
                // failing the request.
                inputStream = try {
                    FileInputStream(file)
                } catch (e: FileNotFoundException) {
                    null
                }

                if(inputStream == null){
                    result = loadFromNet(u)
                } else{
                    try {
                        result = Tile(tileWidth, tileHeight, TileStreamUtils.loadTile(inputStream))
                        inputStream!!.close()
                    } catch (e: FileNotFoundException) {
                    }

                    if (result == null) {
                        result = loadFromNet(u)
                    }
                }

            }

            return result
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    @Throws(IOException::class)
    private fun loadFromNet(u: URL): Tile {
        val conn = u.openConnection()
        // Both timeouts are in milliseconds, so 15000 is 15 seconds; a timeout surfaces as an
        // IOException and getTile returns null.
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        return Tile(tileWidth, tileHeight, conn.getInputStream().use { TileStreamUtils.loadTile(it) })
    }

    /**
     * Substitutes {z}, {x} and {y}, e.g. a template ending /{z}/{x}/{y} with zoom 7, x 68, y 42
     * ends /7/68/42. A malformed result returns null.
     */
    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        try {
            return URL(
                this.url
                    .replace("{z}", zoom.toString())
                    .replace("{x}", x.toString())
                    .replace("{y}", y.toString())
            )
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return null
        }
    }
}
