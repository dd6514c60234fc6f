/*
 * Looks up the radio button for a tile row and back, by linear search over a row-to-button map;
 * both lookups throw IllegalArgumentException when nothing matches.
 */
package pl.norririo.android_map_engine.tile.selection

import com.google.android.material.radiobutton.MaterialRadioButton
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow

class TileRadioButtonMap(private val map: Map<MapTileRow, MaterialRadioButton>) {

    fun allRadioButtons() = map.values

    /**
     * Matches on view id, so buttons must already have ids, which they get once added to a
     * RadioGroup.
     */
    fun getTileByRadioId(radioId: Int): MapTileRow {
        map.entries
            .find { (_, radioButton) -> radioButton.id == radioId }
            ?.let { (mapTile, _) -> return mapTile }

        throw IllegalArgumentException("Couldn't find map tile for radio id $radioId")
    }

    fun getRadioIdByTileId(selectedTile: MapTileId): Int {
        return map.keys.find { it.id == selectedTile }
            ?.let { map[it] }
            ?.id
            ?: throw IllegalArgumentException("Couldn't find radio for map tile $selectedTile")
    }
}
