/*
 * Describes one selectable tile option: its id, the engine tile, a display label and an optional
 * color.
 */
package pl.norririo.android_map_engine.tile.row

import androidx.annotation.ColorInt
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.library.android_utils_library.Text
import pl.norririo.map_engine.tile.MapTile

data class MapTileRow(
    val id: MapTileId,
    val mapTile: MapTile,
    val text: Text,
    @ColorInt val textColor: Int? = null
)
