/*
 * Shows a bottom sheet for picking one map tile: show builds rows from the given ids through the
 * factory, has MapTileSelection render them with the current selection, and passes each picked row
 * to the caller; the sheet appears only after all rows are built.
 */
package pl.norririo.android_map_engine.tile.selection.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import pl.norririo.android_map_engine.R
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory
import pl.norririo.android_map_engine.tile.selection.MapTileSelection
import pl.norririo.library.view_utils_library.onClick

class MapTileDialogFacade(
    private val dismissOnTileChange: Boolean = true,
    private val layoutRes: Int = R.layout.dialog_map_tile
) {

    suspend fun show(
        context: Context,
        factory: MapTileFactory,
        availableTiles: List<MapTileId>,
        selectedTile: MapTileId,
        onSelectionChange: (MapTileRow) -> Unit
    ) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(layoutRes)
        // The layout must contain tile_dialog_root; otherwise the non-null assertion throws before
        // anything is shown.
        val rootView = dialog.findViewById<ViewGroup>(R.id.tile_dialog_root)!!

        MapTileSelection(rootView, createTilesToShow(context, availableTiles, factory), selectedTile).render { tileRow ->
            onSelectionChange(tileRow)
            // With the default true, the sheet closes right after each pick; false keeps it open
            // for more picks.
            if (dismissOnTileChange) dialog.dismiss()
        }

        dialog.show()

        rootView.findViewById<View>(R.id.close_button).onClick {
            dialog.dismiss()
        }
    }

    private suspend fun createTilesToShow(
        context: Context,
        availableTiles: List<MapTileId>,
        factory: MapTileFactory
    ): List<MapTileRow> {
        // Ids the factory returns null for are dropped, and when rows share an id only the first
        // is kept, e.g. ids A, B, A with B giving null yield a single row A.
        val tiles = availableTiles.map { tileId ->
            factory.create(context, tileId)
        }.filterNotNull().distinctBy { tile ->
            tile.id
        }

        return tiles
    }

}
