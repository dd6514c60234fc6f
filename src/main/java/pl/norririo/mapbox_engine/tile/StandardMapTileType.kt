/*
 * Public base map tile type, id 2, which shares its streets URL with Standard.Normal.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

object StandardMapTileType : MapTileType {
    override val url: String get() = "mapbox://styles/mapbox/streets-v11"
    override val id: Int get() = 2
    override val isBaseTile: Boolean get() = true
}
