/*
 * Supplies list rows for WasteType items. Every item reports view type 0, and createViewHolder
 * inflates row_waste_type and wraps it in a WasteTypeViewHolder.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class WasteTypeViewHolderManager : ViewHolderManager<WasteType>() {

    override fun getType(item: WasteType, position: Int): Int = 0

    /**
     * viewType is ignored, which holds because getType returns only 0. The row is inflated with
     * attachToRoot false, so attaching it is left to the caller.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<WasteType> =
        WasteTypeViewHolder(inflater.inflate(R.layout.row_waste_type, parent, false))
}
