/*
 * Remembers which map tile source is selected and builds the tile for it. The choice is saved in a
 * MapTileMemory on the app context. getSelectedId reads it back with a fallback, getSelectedTile
 * hands that id to the factory, and selected overwrites it. getAvailableIds trims the factory's
 * ids to those usable now.
 */
package pl.norririo.treespot.coretreespotbridge.map.tile

import android.content.Context
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.memory.MapTileMemory
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory
import pl.norririo.framework.core.init.Core
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider

class MapTileRepository(
    val factory: MapTileFactory,
    val defaultId: MapTileId,
    private val amistadRasterTileUrlProvider: AmistadRasterTileUrlProvider
) {
    private val memory = MapTileMemory(Core.appContext)

    fun getSelectedId(default: MapTileId = defaultId): MapTileId = memory.get() ?: default

    /**
     * The id argument is only the fallback, since a saved selection wins over it. Null comes back
     * when the factory yields nothing for the resolved id.
     */
    suspend fun getSelectedTile(context: Context, id: MapTileId = defaultId): MapTile? = factory.create(
        context = context,
        tileId = getSelectedId(id)
    )?.mapTile

    suspend fun getAvailableIds(): List<MapTileId> {
        // Copied into a new mutable list so that removing an entry leaves the factory's own list
        // untouched.
        val ids = factory.possibleIds.toMutableList()
        // The Amistad raster is only offered when a tile URL for it is available
        if(ids.contains(MapTileIds.amistadRaster)) {
            if(amistadRasterTileUrlProvider.get() == null)
                ids.remove(MapTileIds.amistadRaster)
        }
        return ids
    }

    fun selected(id: MapTileId) {
        memory.save(id)
    }
}
