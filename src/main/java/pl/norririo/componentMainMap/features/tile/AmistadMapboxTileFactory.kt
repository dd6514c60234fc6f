/*
 * Builds map tile rows for three known tile ids, each pointing at a URL-based source with a 512
 * tile size and its own label. possibleIds lists the ids handled, and create maps each of them to
 * its row, returning null for any other id.
 */
package pl.norririo.componentMainMap.features.tile

import android.content.Context

import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory
import pl.norririo.library.android_utils_library.Text
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.commonMap.R
import pl.norririo.treespot.commonModel.configuration.AppConstants

class AmistadMapboxTileFactory : MapTileFactory {

    /**
     * These three ids are the same ones create matches on; an id added here without a matching
     * branch in create would produce null.
     */
    override val possibleIds: List<MapTileId> = listOf(
        MapTileIds.amistadVector,
        MapTileIds.terrain,
        MapTileIds.sattelite
    )

    /**
     * Dispatches on tileId by equality, and any id outside possibleIds falls to the else branch
     * and yields null rather than throwing. The vector row takes its URL from app constants and
     * uses a literal label, while terrain and satellite use string resources for their labels.
     */
    override suspend fun create(context: Context, tileId: MapTileId): MapTileRow? {
        return when (tileId) {
            MapTileIds.amistadVector -> {
                MapTileRow(
                    id = tileId,
                    mapTile = MapTile.Url(
                        url = AppConstants.mapTileUrl,
                        tileSize = 512
                    ),
                    text = Text.String("Traseo")
                )
            }

            MapTileIds.terrain -> createTerrainTile(tileId)
            MapTileIds.sattelite -> createSatelliteTile(tileId)
            else -> null
        }
    }

    /**
     * Builds the satellite row from a fixed Mapbox style URL and a resource label.
     */
    private fun createSatelliteTile(id: MapTileId): MapTileRow =
        MapTileRow(
            id = id,
            mapTile = MapTile.Url(
                url = "mapbox://styles/mapbox/satellite-v9",
                tileSize = 512
            ),
            text = Text.Resource(R.string.spec_sattelite)
        )

    /**
     * Builds the terrain row the same way as the satellite one, with the outdoors style URL and
     * its own label.
     */
    private fun createTerrainTile(id: MapTileId): MapTileRow =
        MapTileRow(
            id = id,
            mapTile = MapTile.Url(
                url = "mapbox://styles/mapbox/outdoors-v11",
                tileSize = 512
            ),
            text = Text.Resource(R.string.terrain_tile)
        )
}
