/*
 * Turns a geographic bounding box and a zoom range into a list of tile URLs built from a template,
 * and saves single tiles to disk. getMapTileUrlList converts the box corners to tile columns and
 * rows at every zoom from minZoom to maxZoom and fills the placeholders {z}, {x} and {y} in url
 * for each tile. download then takes one such URL and writes it under a folder derived from the
 * URL's last path segments.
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

open class AmistadOsmOfflineMapsUpdater(private val url:String, private val mapBounds: LatLngBounds, private val minZoom:Int = 7, private val maxZoom:Int =15) {
     private val  folderPath = "/%s/%s/%s"

    fun getMapTileUrlList(): List<String> {
        val tileUrlList: MutableList<String> = mutableListOf()

        if (minZoom > maxZoom) {
            return emptyList()
        }

        for (zoom in minZoom..maxZoom) {
            val minTileX = getTileXFromLongitude(mapBounds.southwest.longitude, zoom)
            val maxTileX = getTileXFromLongitude(mapBounds.northeast.longitude, zoom)
            // Min and max keep the loop ascending even when the corners are swapped, so a box
            // crossing the antimeridian covers the columns between its two edges rather than
            // wrapping.
            val startTileX = min(minTileX, maxTileX)
            val endTileX = max(minTileX, maxTileX)

            // Tile rows grow southward, so the north edge gives the smaller row.
            val minTileY = getTileYFromLatitude(mapBounds.northeast.latitude, zoom)
            val maxTileY = getTileYFromLatitude(mapBounds.southwest.latitude, zoom)
            val startTileY = min(minTileY, maxTileY)
            val endTileY = max(minTileY, maxTileY)

            for (x in startTileX..endTileX) {
                for (y in startTileY..endTileY) {
                    val tileUrl = url.replace("{z}",zoom.toString())
                            .replace("{x}",x.toString())
                            .replace("{y}",y.toString())
                    tileUrlList.add(tileUrl)
                }
            }
        }

        return tileUrlList
    }

    private fun getTileXFromLongitude(longitude: Double, zoom: Int): Int {
        val n = 2.0.pow(zoom.toDouble())
        // Longitude 0 at zoom 1 gives floor(180 / 360 * 2) = column 1.
        return floor((longitude + 180) / 360.0 * n).toInt()
    }

    private fun getTileYFromLatitude(latitude: Double, zoom: Int): Int {
        val n = 2.0.pow(zoom.toDouble())
        val latRad = latitude * Math.PI / 180.0
        // Latitude 0 gives ln(0 + 1) = 0, so the row is 2^zoom / 2, e.g. row 1 at zoom 1.
        return floor((1.0 - ln(tan(latRad) + 1 / cos(latRad)) / Math.PI) / 2.0 * n).toInt()
    }



    @Throws(IOException::class)
    fun download(directory: String, tileUrl: String) {

        // For ".../z/x/y.png" the last three segments are zoom, column and file name. The file
        // keeps its extension with ".tile" appended ("y.png.tile") and lands in
        // "/<directory>/<z>/<x>".
        val array = tileUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val filename = array[array.size - 1] + ".tile"
        val tilePath = String.format(folderPath, directory, array[array.size - 3], array[array.size - 2])

        val tileDir = File(tilePath)
        if (!tileDir.exists()) {
            tileDir.mkdirs()
        }

        val path = File(tilePath, filename)
        FileDownloader.download(tileUrl, path)
    }
}
