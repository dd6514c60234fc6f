/*
 * Lists every tile URL that covers a geographic bounding box across a zoom range, and downloads
 * single tiles into an offline folder tree. getMapTileUrlList turns the box corners into column
 * and row ranges for each zoom and asks the overridable getTileUrl for each URL. tileSource is a
 * format string that receives a random server prefix, the zoom, the column and the row. download
 * parses a URL back into zoom, column and file name and stores the tile under directory/Mapy
 * offline/folderName/z/x.
 */
package library.admistad.pl.map_library.downloader

import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.io.IOException
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

/**
 * Downloader for OSM maps.
 * Tiles are stored as <directory>/Mapy offline/<folderName>/<z>/<x>/<y>.tile
 */

open class OsmOfflineMapsUpdater(private val tileSource:String,
                                 private val folderName:String,
                                 private val mapBounds:LatLngBounds,
                                 private val minZoom:Int = 7,
                                 private val maxZoom:Int =14) {

    /**
     * Filled with folderName, zoom and column; download prepends the caller's directory.
     */
    private val  folderPath = "/Mapy offline/%s/%s/%s"
    private val tileUrlPrefixes = listOf("a", "b", "c")


    fun getMapTileUrlList(): List<String> {
        val tileUrlList: MutableList<String> = mutableListOf()

        if (minZoom > maxZoom) {
            return emptyList()
        }

        for (zoom in minZoom..maxZoom) {
            val minTileX = getTileXFromLongitude(mapBounds.southwest.longitude, zoom)
            val maxTileX = getTileXFromLongitude(mapBounds.northeast.longitude, zoom)
            // Min and max keep the loops ascending whichever corner yields the larger column.
            val startTileX = min(minTileX, maxTileX)
            val endTileX = max(minTileX, maxTileX)

            // Rows grow southward, so the north edge yields the smaller row index.
            val minTileY = getTileYFromLatitude(mapBounds.northeast.latitude, zoom)
            val maxTileY = getTileYFromLatitude(mapBounds.southwest.latitude, zoom)
            val startTileY = min(minTileY, maxTileY)
            val endTileY = max(minTileY, maxTileY)

            for (x in startTileX..endTileX) {
                for (y in startTileY..endTileY) {
                    val tileUrl = getTileUrl(x, y, zoom, tileSource)
                    tileUrlList.add(tileUrl)
                }
            }
        }

        return tileUrlList
    }

    protected open fun getTileUrl(x: Int, y: Int, zoom: Int,tileSource: String): String {
        // Math.random() lies in [0, 1), so the index is 0, 1 or 2 and each tile gets one of the
        // three prefixes at random.
        val prefixIndex = floor(Math.random() * tileUrlPrefixes.size).toInt()
        val prefix = tileUrlPrefixes[prefixIndex]
        // Arguments arrive as prefix, zoom, x, y, so tileSource must consume them in that order,
        // e.g. one %s followed by three %d.
        return String.format(tileSource, prefix, zoom, x, y)
    }

    private fun getTileXFromLongitude(longitude: Double, zoom: Int): Int {
        val n = 2.0.pow(zoom.toDouble())
        // Longitude -180 gives column 0. Longitude 0 at zoom 9 gives floor(0.5 * 512) = 256.
        return floor((longitude + 180) / 360.0 * n).toInt()
    }


    private fun getTileYFromLatitude(latitude: Double, zoom: Int): Int {
        val n = 2.0.pow(zoom.toDouble())
        val latRad = latitude * Math.PI / 180.0
        // Mercator row. Latitude 0 gives ln(1) = 0, so the row is 2^zoom / 2, e.g. 256 at zoom 9.
        return floor((1.0 - ln(tan(latRad) + 1 / cos(latRad)) / Math.PI) / 2.0 * n).toInt()
    }


    @Throws(IOException::class)
    fun download(directory: String, tileUrl: String) {

        // The last three segments are zoom, column and the row file. ".tile" is appended to the
        // whole last segment, so "y.png" becomes "y.png.tile".
        val array = tileUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val filename = array[array.size - 1] + ".tile"
        val tilePath = directory + String.format(folderPath,folderName , array[array.size - 3], array[array.size - 2])

        val tileDir = File(tilePath)
        // mkdirs creates the whole chain, including "Mapy offline" and folderName, on a first
        // download.
        if (!tileDir.exists()) {
            tileDir.mkdirs()
        }

        val path = File(tilePath, filename)
        FileDownloader.download(tileUrl, path)
    }
}
