/*
 * Checks three tile providers against a local test server and a temporary directory: for each one,
 * a tile file written beforehand is returned as it is, while a missing neighbour is fetched from
 * the server under its z/x/y path. The server records every request, so the assertions also show
 * which tiles went to the network.
 */
package library.admistad

import java.io.File
import java.nio.file.Files
import library.admistad.pl.map_library.TileProvider.AmistadOsm.AmistadOsmTileProvider
import library.admistad.pl.map_library.TileProvider.CustomTileProvider.CustomOfflineTileProvider
import library.admistad.pl.map_library.TileProvider.OsmProvider.OSMTileProvider
import library.admistad.pl.map_library.TileProvider.TileUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StubServer

/** The OSM, Amistad and offline tile providers: a tile kept on the device first, else the tile server. */
class TileProvidersTest {
    private val server = StubServer()
    private val directory = Files.createTempDirectory("tiles").toFile()
    /**
     * Contents of every kept tile; a tile equal to them was read from the directory, not fetched.
     */
    private val offlineTile = byteArrayOf(1, 2, 3)

    @After
    fun tearDown() {
        server.close()
        directory.deleteRecursively()
    }

    /**
     * Writes a kept tile at the path, creating its folders first.
     */
    private fun keep(path: String) = File(path).apply { parentFile!!.mkdirs(); writeBytes(offlineTile) }

    @Test
    fun providersReadTheTilesKeptOnTheDeviceAndFetchTheOthers() {
        val amistad = AmistadOsmTileProvider("${server.baseUrl}/tiles/{z}/{x}/{y}.png", directory.path, 512)
        // Amistad keeps tiles as <dir>/z/x/y.png.tile.
        keep("${directory.path}/12/2249/1364.png.tile")
        assertArrayEquals(offlineTile, amistad.getTile(2249, 1364, 12)!!.data)
        assertTrue(amistad.getTile(2250, 1364, 12)!!.data!!.isNotEmpty())
        // Only the missing tile at x 2250 was requested; the kept one made no request.
        assertEquals(listOf("/tiles/12/2250/1364.png"), server.requests.toList())

        val offline = CustomOfflineTileProvider(directory.path, "ostrow", "${server.baseUrl}/tiles/%d/%d/%d.png")
        keep(TileUtils.getFilePath(directory.path, "ostrow", 13, 4499, 2729))
        assertArrayEquals(offlineTile, offline.getTile(4499, 2729, 13)!!.data)
        assertEquals(512, offline.getTile(4500, 2729, 13)!!.width)
        // last(), because the log still holds the Amistad request.
        assertEquals("/tiles/13/4500/2729.png", server.requests.last())

        // pointed at the stand-in tile server in place of OpenStreetMap's
        val osm = object : OSMTileProvider(directory.path) {
            override val baseUrl get() = "${server.baseUrl}/tiles/"
        }
        // OSM kept tiles live under "Mapy offline/MAPNIK/z/x/y.png.tile".
        keep("${directory.path}/Mapy offline/MAPNIK/11/1124/682.png.tile")
        assertArrayEquals(offlineTile, osm.getTile(1124, 682, 11)!!.data)
        assertEquals(256, osm.getTile(1125, 682, 11)!!.height)
        assertEquals("/tiles/11/1125/682.png", server.requests.last())
    }
}
