/*
 * Passes the MapTileRow it is invoked with to the fragment's mapModel through newTile, and returns
 * nothing.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.android_map_engine.tile.row.MapTileRow

internal class MainMapHudFragmentShowTileSelectionDialogClosure1x1(private val fragment: MainMapHudFragment) : (MapTileRow) -> Unit {

    override fun invoke(it: MapTileRow) {
        fragment.mapModel.newTile(it)
    }
}
