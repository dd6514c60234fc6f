/*
 * Public base map tile type, id 5, which shares its outdoors URL with Standard.Terrain.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

object TerrainMapTileType : MapTileType {
    override val url: String get() = "mapbox://styles/mapbox/outdoors-v11"
    override val id: Int get() = 5
    override val isBaseTile: Boolean get() = true
}
