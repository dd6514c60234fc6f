/*
 * Public base map tile type, id 4, which loads the satellite-streets style URL.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

object HybridMapTileType : MapTileType {
    override val url: String get() = "mapbox://styles/mapbox/satellite-streets-v11"
    override val id: Int get() = 4
    override val isBaseTile: Boolean get() = true
}
