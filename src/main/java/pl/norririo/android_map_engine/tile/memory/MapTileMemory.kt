/*
 * Stores one tile id as a string under a single key in a private preferences file, and rebuilds a
 * MapTileId from it on read.
 */
package pl.norririo.android_map_engine.tile.memory

import android.content.Context
import android.content.SharedPreferences
import pl.norririo.android_map_engine.tile.id.MapTileId

/** Keeps the map tile that the user picked, across starts. */
class MapTileMemory(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("map_tile_memory", Context.MODE_PRIVATE)

    /**
     * Null when nothing has been saved yet.
     */
    fun get(): MapTileId? = preferences.getString(selectedTileKey, null)?.let(::MapTileId)

    fun save(id: MapTileId) {
        // apply writes to disk in the background, so save returns at once.
        preferences.edit().putString(selectedTileKey, id.value).apply()
    }

    private companion object {
        const val selectedTileKey = "selectedTile"
    }
}
