/*
 * Tile sources a map can show: a tile URL, a standard map, or a provider built from the engine.
 */
package pl.norririo.map_engine.tile

import pl.norririo.map_engine.engine.MapEngine

sealed class MapTile {
    /** Names the tile's source and layer on the map. */
    open val tag: String get() = javaClass.simpleName

    /**
     * The tag defaults to the address itself, not to the class name.
     */
    data class Url(val url: String, override val tag: String = url, val tileSize: Int = 256) : MapTile()

    sealed class Standard : MapTile() {
        object Normal : Standard()
        object Satellite : Standard()
        object Terrain : Standard()
    }

    class Custom(val provider: (MapEngine<*>) -> Any?) : MapTile()
}
