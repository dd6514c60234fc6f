package library.admistad.pl.map_library.TileProvider.OsmProvider

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import pl.norririo.google_engine.tile.url.TileStreamUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Random

/**
 * Offline capable Open Street Map tile provider. Tries the tile directory first,
 * followed by the internet.
 * Local tiles are stored as <directory>/Mapy offline/<source>/<z>/<x>/<y>.png.tile.
 */
open class OSMTileProvider(private val directory:String,private val tileSource:TileSource = TileSource.MAPNIK):TileProvider {


    // Map tiles are 256x256.
    private val tileWidth = 256
    private val tileHeight = 256
    /**Folder format for OSM
     * For example Mapy offline/Mapnik/9/335
     **/
    var openStreetMapTilePathScheme = File.separator+"Mapy offline/%s/%s/%s"

    /**
     * Used to randomly hit OSM servers
     */
    internal var random = Random()

    /**
     * OSM Tile Server entry points
     */
    private val mBaseUrls = arrayOf("https://a.tile.openstreetmap.org/", "https://b.tile.openstreetmap.org/", "https://c.tile.openstreetmap.org/")

    /**
     * Returns local tile or loads from net
     */
    override fun getTile(x: Int, y: Int, zoom: Int): com.google.android.gms.maps.model.Tile? {

        // A URL that cannot be built yields NO_TILE, so the map treats this position as having no
        // tile.
        val tileUrl = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE

        return try {

            // For a path like "/9/335/170.png" this gives ["", "9", "335", "170.png"], so z, x and
            // y are always the last three segments.
            val array = tileUrl.path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val filename = array[array.size - 1] + ".tile"
            // Produces <directory>/Mapy offline/<source name>/9/335 with the file "170.png.tile",
            // matching the layout the downloaders write.
            val tilePath =directory+ String.format(openStreetMapTilePathScheme,tileSource.name,array[array.size - 3],array[array.size - 2])
            val path = File(tilePath, filename)
            if (!path.exists()){
                return loadFromNet(tileUrl)
            }
            var tileBytes: ByteArray? = null
            var ips:FileInputStream? = null
            try {
                ips = FileInputStream(path)
                try {
                    tileBytes = TileStreamUtils.loadTile(ips)
                } finally {
                    // The stream is closed even when loadTile throws; that IOException then
                    // reaches the outer catch.
                    ips!!.close()
                }
            } catch (e: FileNotFoundException) {
                // Expected, ignore
            }

            // A local read that yields no bytes falls back to the network.
            if (tileBytes != null) Tile(tileWidth, tileHeight, tileBytes) else loadFromNet(tileUrl)

        } catch (ex: IOException) {
            ex.printStackTrace()
            // Null rather than NO_TILE, so a failed read or download is not reported as an empty
            // tile.
            null
        }

    }

    @Throws(IOException::class)
    private fun loadFromNet(url: URL): Tile {

        var urlConnection = url.openConnection()
        // Without timeouts URLConnection waits indefinitely, which could stall tile loading on a
        // dead server.
        urlConnection.connectTimeout = 15000
        urlConnection.readTimeout = 15000

        val tileBytes = urlConnection.getInputStream().use { TileStreamUtils.loadTile(it) }

        return Tile(tileWidth, tileHeight, tileBytes)
    }



    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        return try {
            URL(getTileURLString(zoom, x, y))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Gets one of the OSM Web tile server URLs
     */
    protected open val baseUrl: String
        get() = mBaseUrls[random.nextInt(mBaseUrls.size)]

    /**
     * Overrides must keep z, x and y as the last three path segments, because getTile derives the
     * local file path from them.
     */
    protected open fun getTileURLString(z: Int, x: Int, y: Int): String {
        return baseUrl + z + "/" + x + "/" + y + ".png"
    }
}
