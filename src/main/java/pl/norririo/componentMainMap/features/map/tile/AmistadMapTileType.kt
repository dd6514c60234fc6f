/*
 * A map tile layer that is not a base layer, with a fixed style URL and id 6.
 */
package pl.norririo.componentMainMap.features.map.tile

import pl.norririo.map_engine.tile.MapTileType

object AmistadMapTileType : MapTileType {
    override val url: String
        get() = "https://maps.example/styles/default.json"

    override val isBaseTile: Boolean
        get() = false

    override val id: Int
        get() = 6
}
