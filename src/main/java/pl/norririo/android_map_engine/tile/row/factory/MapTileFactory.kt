/*
 * Contract for building a tile row from an id, where null means no row for that id.
 */
package pl.norririo.android_map_engine.tile.row.factory

import android.content.Context
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow

interface MapTileFactory {

    val possibleIds: List<MapTileId>

    suspend fun create(context: Context, tileId: MapTileId): MapTileRow?
}
