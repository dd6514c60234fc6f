/*
 * Maps display names read from string resources to Tile objects whose style function configures a
 * GoogleMap. The Google tiles only set the map type and return no overlay. The OSM tile hides
 * Google imagery and returns the overlay it adds, so the caller can remove it later. Subclasses
 * can extend checkTile and override the OSM and default tiles.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import library.admistad.pl.map_library.R
import library.admistad.pl.map_library.TileProvider.OsmProvider.OsmTileCreator

open class DefaultTileFactory(
    val context: Context,
    directory: String
) {
    val OSM_STANDARD = getOsmStandard(context)
    val NORMAL = getNormal(context)
    val SATELLITE = getSatellite(context)
    val HYBRID = getHybrid(context)
    val TERRAIN = getTerrain(context)
    /**
     * This order fixes dialog positions and stored indices: NORMAL is 0 and OSM_STANDARD is 4.
     */
    val tileNameList = arrayListOf(
        NORMAL, SATELLITE, HYBRID, TERRAIN, OSM_STANDARD
    )
    private val tileCreator = OsmTileCreator(context, directory)



    fun createTile(name: String): Tile {
        // An unknown name falls back to the normal Google map.
        return checkTile(name) ?: createDefaultTile()
    }
    open fun checkTile(name: String): Tile?{
        // Matching uses equality on localized text, so a name saved under another locale matches
        // nothing here and falls back.
        return when (name) {
            NORMAL -> createNormalTile(name)
            SATELLITE -> createSatelliteTile(name)
            HYBRID -> createHybridTile(name)
            TERRAIN -> createTerrainTile(name)
            OSM_STANDARD -> createOsmStandardTile(name)
            else -> null
        }
    }

    companion object{

        fun getOsmStandard(context: Context): String = context.getString(R.string.osm_standard)
        fun getNormal(context: Context): String = context.getString(R.string.google_map_normal)
        fun getSatellite(context: Context): String = context.getString(R.string.satellite_tile)
        fun getHybrid(context: Context): String = context.getString(R.string.hybrid)
        fun getTerrain(context: Context): String = context.getString(R.string.terrain_tile)

    }

    protected open fun createOsmStandardTile(name: String): Tile{
        return MapTile(name, {
            // MAP_TYPE_NONE hides Google's base tiles, so only the OSM overlay shows.
            it.mapType = GoogleMap.MAP_TYPE_NONE
            it.addTileOverlay(tileCreator.getOSMTileProvider())
        })
    }

    protected fun createTerrainTile(name: String): Tile = MapTile(
        name,
        {
            it.mapType = GoogleMap.MAP_TYPE_TERRAIN
            // Returning null means LayerPicker has no overlay to remove on the next switch.
            null
        }
    )

    protected fun createHybridTile(name: String): Tile = MapTile(
        name,
        {
            it.mapType = GoogleMap.MAP_TYPE_HYBRID
            null
        }
    )

    protected fun createSatelliteTile(name: String): Tile = MapTile(
        name,
        {
            it.mapType = GoogleMap.MAP_TYPE_SATELLITE
            null
        }
    )

    protected fun createNormalTile(name: String): Tile = MapTile(
        name,
        {
            it.mapType = GoogleMap.MAP_TYPE_NORMAL
            null
        }
    )

    open fun createDefaultTile(): Tile = createNormalTile(NORMAL)
}
