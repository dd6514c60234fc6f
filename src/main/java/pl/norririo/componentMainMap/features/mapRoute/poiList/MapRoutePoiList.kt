/*
 * Shows route POIs as a horizontal, page-snapping list with one tracked highlighted row.
 * updateList replaces the rows and forgets the highlight. setSelected moves the highlight to the
 * row whose POI has the same identifier, then scrolls to it.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class MapRoutePoiList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<MapRoutePoiRow>(context, attrs) {
    /**
     * Adapter index of the highlighted row, or -1 for none; it is reset when the list is replaced,
     * because old indexes no longer point at the same rows.
     */
    private var lastSelected: Int = -1

    fun initialize(layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), listener: (poi: MapRoutePoi) -> Unit) {
        super.initialize(PoiViewHolderManager(), layoutManager, null)
        // Makes scrolling settle on one centred row at a time.
        PagerSnapHelper().attachToRecyclerView(this)
        onRowClickedListener { listener(it.poi) }
    }


    fun updateList(pois: List<MapRoutePoi>) {
        lastSelected = -1
        submitList(pois.map { MapRoutePoiRow(it, false) }.toMutableList())
    }

    fun setSelected(poi: MapRoutePoi) {
        try {
            val index = itemAdapter.items.indexOfFirst { it.poi.identifier == poi.identifier }
            if (index != -1) {
                // Clears the previous highlight first, so that setSelected leaves only one row
                // marked as selected.
                if (lastSelected != -1) {
                    itemAdapter.items[lastSelected].isSelected = false
                    itemAdapter.notifyItemChanged(lastSelected)
                }
                itemAdapter.items[index].isSelected = true
                itemAdapter.notifyItemChanged(index)
                lastSelected = index

                smoothScrollToPosition(index)
            }
        } catch (e: IndexOutOfBoundsException) {
            // an index outside the current items is ignored
        }
    }
}
