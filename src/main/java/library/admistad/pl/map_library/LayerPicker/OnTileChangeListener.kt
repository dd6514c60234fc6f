package library.admistad.pl.map_library.LayerPicker

import library.admistad.pl.map_library.LayerPicker.Tile.Tile

/** Told of the base map picked. */
interface OnTileChangeListener {
    fun onTileChange(tile: Tile)
}
