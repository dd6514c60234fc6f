/*
 * Supplies view holders for MapRouteStageList. Every row gets the same view type and is inflated
 * from the trip stage layout into a MapRouteStageViewHolder.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.componentMainMap.R
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class TripStageViewHolderManager : ViewHolderManager<MapRouteStageRow>() {

    override fun getType(item: MapRouteStageRow, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<MapRouteStageRow> {
        // Inflating with the parent but attachToRoot set to false gives the row the parent's
        // layout params and leaves attaching the row to the RecyclerView.
        return MapRouteStageViewHolder(
            inflater.inflate(
                R.layout.row_map_trip_stage,
                parent,
                false
            )
        )
    }
}
