/*
 * A named tile layer whose styleFunction applies it to a given map and returns the overlay or
 * null.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay

class MapTile(override val name: String, override val styleFunction: (GoogleMap) -> TileOverlay?) : Tile
