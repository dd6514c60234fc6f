/*
 * Persists the chosen tile name and the dialog-open flag in the private map_preferences
 * SharedPreferences. The current Tile and its list index are derived from the stored name through
 * the factory.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import android.content.Context
import android.content.SharedPreferences

class TileMemory(
    context: Context,
    private val tileFactory: DefaultTileFactory
) {

    private val TILE_SOURCE = "tileSource"
    private val DIALOG_SHOWING = "dialogShowing"
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("map_preferences", Context.MODE_PRIVATE)

    val currentTile: Tile
        get() {
            return tileFactory.createTile(currentTileName)
        }

    val currentTileNumber: Int
        get() {
            // This is -1 when the stored name is not an entry of tileNameList.
            return tileFactory.tileNameList.indexOf(currentTileName)
        }

    val currentTileName: String
        get() {
            return sharedPreferences.getString(TILE_SOURCE, "")!!
        }

    fun save(tile: Tile) {
        // The observer is notified before the new name is written.
        TileMemoryObserver.changeTile()
        sharedPreferences.edit().putString(TILE_SOURCE, tile.name).apply()
    }

    /**
     * DialogInvoker writes this on destroy and reads it after recreation.
     */
    var dialogShowing: Boolean
        get() = sharedPreferences.getBoolean(DIALOG_SHOWING, false)
        set(value) = sharedPreferences.edit().putBoolean(DIALOG_SHOWING, value).apply()




}
