package library.admistad.pl.map_library.TileProvider.OsmProvider

import android.content.Context
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider

/** The OpenStreetMap tile overlay: offline tiles first, else the OSM servers; drawn larger on dense screens. */
class OsmTileCreator(private val context: Context, private val directory: String) {

    fun getOSMTileProvider(): TileOverlayOptions {
        var tileProvider: TileProvider = OSMTileProvider(directory)
        if (context.resources.displayMetrics.density > 2.5) {
            tileProvider = CanvasTileProvider(tileProvider)
        }
        return TileOverlayOptions().tileProvider(tileProvider).zIndex(Z_INDEX)
    }

    companion object {
        const val Z_INDEX = -1f
    }
}
