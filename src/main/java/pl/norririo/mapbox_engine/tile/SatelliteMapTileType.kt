/*
 * Internal base map tile type, id 3, which uses the same URL as Standard.Satellite.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

internal object SatelliteMapTileType : MapTileType {
    override val url: String get() = "mapbox://styles/mapbox/satellite-v9"
    override val id: Int get() = 3
    override val isBaseTile: Boolean get() = true
}
