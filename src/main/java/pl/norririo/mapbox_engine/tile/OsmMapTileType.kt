/*
 * Internal base map tile type, id 1, backed by the light style URL.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

internal object OsmMapTileType : MapTileType {
    override val url: String get() = "mapbox://styles/mapbox/light-v10"
    override val id: Int get() = 1
    override val isBaseTile: Boolean get() = true
}
