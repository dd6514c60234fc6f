/*
 * Merges several tile factories into one: their ids are joined and the first factory returning a
 * row wins.
 */
package pl.norririo.android_map_engine.tile.row.factory

import android.content.Context
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow

class CompoundMapTileFactory(
    private val factories: List<MapTileFactory>
) : MapTileFactory {

    constructor(vararg mapTileFactory: MapTileFactory) : this(mapTileFactory.toList())

    override val possibleIds: List<MapTileId> = factories.flatMap { it.possibleIds }

    override suspend fun create(context: Context, tileId: MapTileId): MapTileRow? {
        // Every factory is called even after a match; list order decides priority.
        return factories
            .mapNotNull { it.create(context, tileId) }
            .firstOrNull()
    }
}
