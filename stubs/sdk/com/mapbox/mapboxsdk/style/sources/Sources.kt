// Stand-in of the Mapbox Maps SDK's style sources: a raster source keeps the tiles the map fetched for it.
package com.mapbox.mapboxsdk.style.sources

import android.graphics.Bitmap

abstract class Source(val id: String)

class TileSet(val tileJson: String, vararg tiles: String) {
    val tiles: List<String> = tiles.toList()
}

class RasterSource(id: String, val tileSet: TileSet, val tileSize: Int) : Source(id) {
    /** Tiles fetched so far, by "z/x/y". */
    val loadedTiles: MutableMap<String, Bitmap?> = LinkedHashMap()
}
