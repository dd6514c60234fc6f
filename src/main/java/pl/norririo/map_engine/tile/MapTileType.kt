/*
 * A tile source: its url, its id, and whether it is a base tile.
 */
package pl.norririo.map_engine.tile

interface MapTileType {
    val url: String
    val id: Int
    val isBaseTile: Boolean
}
