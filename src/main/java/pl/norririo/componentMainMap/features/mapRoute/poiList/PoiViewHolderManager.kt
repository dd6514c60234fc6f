/*
 * Creates POI row holders by inflating row_map_poi without attaching it to the parent. Every item
 * reports view type 0, so all rows share a single holder kind.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.componentMainMap.R
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class PoiViewHolderManager : ViewHolderManager<MapRoutePoiRow>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<MapRoutePoiRow> {
        return PoiViewHolder(inflater.inflate(R.layout.row_map_poi, parent, false))
    }

    override fun getType(item: MapRoutePoiRow, position: Int): Int {
        return 0
    }
}
