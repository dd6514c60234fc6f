/*
 * Supplies map tiles by filling a URL template and downloading the bytes with 15-second connect
 * and read timeouts. getTile builds the URL, loadFromNet fetches it through TileStreamUtils, and
 * each Tile reports tileSize as both width and height.
 */
package pl.norririo.google_engine.tile.url

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.net.MalformedURLException
import java.net.URL

class UrlTileProvider(
    private val url: String,
    tileSize: Int = 512
) : TileProvider {

    private val tileWidth = tileSize
    private val tileHeight = tileSize

    // An invalid url yields NO_TILE, a failed download yields null
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val tileUrl = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
        return runCatching { loadFromNet(tileUrl) }.getOrNull()
    }

    private fun loadFromNet(url: URL) = with(url.openConnection()) {
        connectTimeout = 15_000
        readTimeout = 15_000
        val byteArray = inputStream.use { TileStreamUtils.loadTile(it) }
        Tile(tileWidth, tileHeight, byteArray)
    }

    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        return try {
            // For a template host/{z}/{x}/{y}.png with zoom 3, x 5 and y 2, this gives
            // host/3/5/2.png, and a placeholder missing from the template is simply left out.
            val tileUrl = url.replace("{z}", zoom.toString())
                .replace("{x}", x.toString())
                .replace("{y}", y.toString())
            URL(tileUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }


}
