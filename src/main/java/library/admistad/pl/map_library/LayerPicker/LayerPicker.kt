/*
 * Switches the base map of a ControlledMapView and builds a single-choice dialog for picking it.
 * Construction restores the saved tile, and a dialog selection is forwarded by name to
 * ListenerAdapter. onTileChange notifies, persists, clears the previous overlay and applies the
 * new tile's style.
 */
package library.admistad.pl.map_library.LayerPicker

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.TileOverlay
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Dialog.PickerDialogFragment
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.LayerPicker.Tile.Tile
import library.admistad.pl.map_library.LayerPicker.Tile.TileMemory
import library.admistad.pl.map_library.R

class LayerPicker @JvmOverloads constructor(
    private val context: Context,
    private val map: ControlledMapView,
    private val fragmentManager: FragmentManager,
    private val directory: String,
    tileFactory: DefaultTileFactory = DefaultTileFactory(context, directory),
    private val saveInPreferences: Boolean = true
) : OnTileChangeListener {

    /**
     * Holds the overlay returned by the current tile's style function. It is null when the tile
     * only changes the map type.
     */
    private var lastTileOverlay: TileOverlay? = null
    val tileMemory: TileMemory = TileMemory(context, tileFactory)
    private val listenerAdapter = ListenerAdapter(this, tileFactory, tileMemory)
    val dialogBuildier: MaterialDialog.Builder
    var listener: OnTileChangeListener? = null

    init {
        // Restore the saved base map unless it is the default one
        if (saveInPreferences && tileMemory.currentTileName != context.getString(R.string.google_map_normal))
            // This runs while listener is still null, so restoring notifies no external listener.
            // It also re-saves the same name.
            onTileChange(tileMemory.currentTile)
        // Items follow tileNameList order, so currentTileNumber preselects the matching entry.
        dialogBuildier = MaterialDialog.Builder(context)
            .title(context.getString(R.string.change_the_base_map))
            .items(tileFactory.tileNameList)
            .itemsCallbackSingleChoice(
                tileMemory.currentTileNumber
            ) { _: MaterialDialog, _: View, which: Int, text: CharSequence? ->
                if (text != null && which != -1) listenerAdapter.onMapChange(
                    text.toString()
                )
                // Returning true lets the dialog accept the clicked choice.
                true
            }.positiveText(context.getString(R.string.confirm))
    }


    override fun onTileChange(tile: Tile) {
        listener?.onTileChange(tile)
        if (saveInPreferences)
            tileMemory.save(tile)
        // Clearing before styling keeps an old OSM overlay from covering the new map type.
        clearMap()
        map.runOnMap {
            lastTileOverlay = tile.styleFunction.invoke(it)
        }
    }

    private fun clearMap() {
        // The tile cache is cleared before the overlay is removed. Setting the field to null then
        // makes a repeated clear do nothing.
        lastTileOverlay?.clearTileCache()
        lastTileOverlay?.remove()
        lastTileOverlay = null
    }

    fun invoke() {
        // A new fragment is shown on each call. It gets its dialog from the host's DialogProvider,
        // not from dialogBuildier.
        PickerDialogFragment()
            .show(fragmentManager, "TAG")
    }


}
