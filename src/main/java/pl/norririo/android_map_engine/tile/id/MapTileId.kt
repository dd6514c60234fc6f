/*
 * Wraps a tile's string id. MapTileIds holds the fixed ids, and as a data class they are compared
 * by value.
 */
package pl.norririo.android_map_engine.tile.id

data class MapTileId(val value: String)

object MapTileIds {
    val standard = MapTileId("standard")
    val terrain = MapTileId("terrain")
    val sattelite = MapTileId("sattelite")
    val amistadRaster = MapTileId("amistadRaster")
    val amistadVector = MapTileId("amistadVector")
}
