/*
 * Controls the base map type and tile overlays of the engine's GoogleMap. Added overlays are kept
 * in a table keyed by the tile's tag. add removes any overlay already stored under the same tag,
 * then dispatches on the tile kind. set first removes and forgets every stored overlay. Standard
 * tiles only switch Google's map type. URL tiles hide the base map and add an overlay. Custom
 * tiles add an overlay only when their provider returns a TileProvider.
 */
package pl.norririo.google_engine.tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import pl.norririo.google_engine.GoogleMapEngine
import pl.norririo.google_engine.tile.url.UrlTileProvider
import pl.norririo.map_engine.tile.MapTile

class GoogleMapTileOverlay(
    private val googleMapEngine: GoogleMapEngine
) {

    /**
     * Read from the engine on every access rather than cached here.
     */
    private val googleMap get() = googleMapEngine.googleMap

    /**
     * One overlay per tag. Storing a new overlay under an existing tag replaces the entry.
     */
    private val tileOverlays = hashMapOf<String, TileOverlay>()

    fun set(mapTile: MapTile){
        tileOverlays.values.forEach { it.remove() }
        tileOverlays.clear()
        add(mapTile)
    }

    fun add(mapTile: MapTile){
        val tileTag = mapTile.tag
        val tileOverlayByTag = tileOverlays[tileTag]
        // This removes the old overlay from the map, but its table entry is only replaced when a
        // new overlay is stored under the same tag.
        tileOverlayByTag?.remove()
        when(mapTile){
            is MapTile.Url -> {
                addUrlTile(mapTile)
            }
            is MapTile.Standard -> {
                addStandardTile(mapTile)
            }
            is MapTile.Custom -> {
                addCustomTile(mapTile)
            }
        }
    }

    private fun addCustomTile(mapTile: MapTile.Custom){
        // The provider gets the engine. A result of null or Unit adds nothing, and any other value
        // that is not a TileProvider throws.
        when(val result = mapTile.provider(googleMapEngine)){
            null, Unit -> {}
            is TileProvider -> {
                addFromTileProvider(result, mapTile)
            }
            else -> {
                throw IllegalArgumentException("Provider from custom tile in Google map engine should return null, Unit or TileOverlayOptions. Returned result $result")
            }
        }
    }

    private fun addStandardTile(tile: MapTile.Standard){
        when(tile){
            MapTile.Standard.Normal -> {
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
            MapTile.Standard.Satellite -> {
                googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
            MapTile.Standard.Terrain -> {
                googleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
            }
        }
    }

    private fun addUrlTile(mapTile: MapTile.Url){
        UrlTileProvider(mapTile.url, mapTile.tileSize).run {
            // MAP_TYPE_NONE hides Google's own base tiles, so only the URL tiles show.
            googleMap.mapType = GoogleMap.MAP_TYPE_NONE
            addFromTileProvider(this, mapTile)
        }
    }

    private fun addFromTileProvider(tileProvider: TileProvider, mapTile: MapTile){
        TileOverlayOptions().tileProvider(tileProvider).run {
            // The !! turns a null result from addTileOverlay into a NullPointerException before
            // anything is stored.
            googleMap.addTileOverlay(this)!!.run {
                tileOverlays[mapTile.tag] = this
            }
        }
    }

}
