/*
 * Supplies the OSM standard map tile. Choosing that tile sets the Google map type to 0 and adds a
 * tile overlay. The overlay options are built on first use and then cached. The tiles come from a
 * provider built on the configured URL and cache directory, which is wrapped for high-density
 * screens.
 */
package pl.norririo.treespot.commonMap.tile

import android.content.Context
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.LayerPicker.Tile.MapTile
import library.admistad.pl.map_library.LayerPicker.Tile.Tile
import library.admistad.pl.map_library.TileProvider.AmistadOsm.AmistadOsmTileProvider
import library.admistad.pl.map_library.TileProvider.OsmProvider.CanvasTileProvider
import library.admistad.pl.map_library.TileProvider.OsmProvider.OsmTileCreator

class AppTileFactory(
    private val url: String,
    context: Context,
    private val directory: String
) : DefaultTileFactory(context, directory) {

    /**
     * Read lazily from the display metrics, on the first call that builds the tile provider.
     */
    private val density by lazy { context.resources.displayMetrics.density }

    override fun createOsmStandardTile(name: String): Tile {
        return MapTile(name) { googleMap ->
            googleMap.mapType = 0
            googleMap.addTileOverlay(getOSMTileProvider())
        }
    }

    /**
     * Filled by the first getOSMTileProvider call, so later map setups reuse the same overlay
     * options.
     */
    private var tileProvider: TileOverlayOptions? = null

    fun getOSMTileProvider(): TileOverlayOptions =
        tileProvider ?: run {
            tileProvider = createOSMTileProvider(density, directory)
            tileProvider ?: createOSMTileProvider(density, directory)
        }

    fun createOSMTileProvider(density: Float, directory: String): TileOverlayOptions {
        // Tile size 512 is passed to the provider. A density of 3.0 passes the check below and
        // gets the 1024 canvas wrapper, while 2.0 keeps the plain provider.
        var tileProvider: TileProvider = AmistadOsmTileProvider(url, directory, 512)
        // High-density screens get tiles rescaled to a larger canvas
        if (density > 2.5) {
            tileProvider = CanvasTileProvider(tileProvider, 1024)
        }
        return TileOverlayOptions().tileProvider(tileProvider)
            .zIndex(OsmTileCreator.Z_INDEX)
    }
}
