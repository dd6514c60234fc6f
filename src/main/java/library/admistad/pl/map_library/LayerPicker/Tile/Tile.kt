package library.admistad.pl.map_library.LayerPicker.Tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay

/** A base map by name: [styleFunction] sets it on a map and gives the tile overlay it added, if any. */
interface Tile {
    val name: String
    val styleFunction: (GoogleMap) -> TileOverlay?
}
