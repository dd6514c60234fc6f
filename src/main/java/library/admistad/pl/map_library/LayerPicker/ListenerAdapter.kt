package library.admistad.pl.map_library.LayerPicker

import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.LayerPicker.Tile.TileMemory

/** Turns the name picked in the dialog into its tile for [listener], when it is not the base map shown already. */
class ListenerAdapter(
    private val listener: OnTileChangeListener,
    private val tileFactory: DefaultTileFactory,
    private val tileMemory: TileMemory
) {
    fun onMapChange(name: String) {
        if (name != tileMemory.currentTileName) listener.onTileChange(tileFactory.createTile(name))
    }
}
