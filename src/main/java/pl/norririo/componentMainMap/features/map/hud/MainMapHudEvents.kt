/*
 * Defines the HUD events: toggling button visibility, and showing a tile picker built from the
 * selected tile, the available choices and their factory.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory

/**
 * Holds events which should be displayed on hud view.
 */
sealed class MainMapHudEvents {

   class ButtonsVisibilityChanged(val isVisible: Boolean) : MainMapHudEvents()

   class ShowMapTileSelection(
      val selectedTile: MapTileId,
      val availableTiles: List<MapTileId>,
      val factory: MapTileFactory,
   ) : MainMapHudEvents()
}
