/*
 * Builds rows for the built-in standard, terrain and satellite tiles, each labeled from a string
 * resource and colored from the theme's colorOnBackground attribute. create dispatches by id to
 * one protected open builder per tile, so a subclass can replace a single tile's row while keeping
 * the dispatch and the id list.
 */
package pl.norririo.android_map_engine.tile.row.factory

import android.content.Context
import pl.norririo.android_map_engine.R
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.map_engine.tile.MapTile

open class StandardMapTileFactory : MapTileFactory {

    /**
     * A getter, so a fresh list is built on every read.
     */
    override val possibleIds: List<MapTileId>
        get() = listOf(
            MapTileIds.standard, MapTileIds.terrain, MapTileIds.sattelite
        )

    override suspend fun create(context: Context, tileId: MapTileId): MapTileRow? {
        // Ids outside these three return null, which lets a compound factory move on to its next
        // factory.
        return when (tileId) {
            MapTileIds.standard -> createStandardTile(context, tileId)
            MapTileIds.terrain -> createTerrainTile(context, tileId)
            MapTileIds.sattelite -> createSatelliteTile(context, tileId)
            else -> null
        }
    }

    protected open fun createSatelliteTile(context: Context, tileId: MapTileId) = MapTileRow(
        id = tileId,
        mapTile = MapTile.Standard.Satellite,
        text = Text.Resource(R.string.spec_sattelite),
        textColor = context.loadColorAttr(R.attr.colorOnBackground)
    )

    protected open fun createTerrainTile(context: Context, tileId: MapTileId) = MapTileRow(
        id = tileId,
        mapTile = MapTile.Standard.Terrain,
        text = Text.Resource(R.string.terrain_tile),
        textColor = context.loadColorAttr(R.attr.colorOnBackground)
    )

    protected open fun createStandardTile(context: Context, tileId: MapTileId) = MapTileRow(
        id = tileId,
        mapTile = MapTile.Standard.Normal,
        text = Text.Resource(R.string.standard_a),
        textColor = context.loadColorAttr(R.attr.colorOnBackground),
    )
}
