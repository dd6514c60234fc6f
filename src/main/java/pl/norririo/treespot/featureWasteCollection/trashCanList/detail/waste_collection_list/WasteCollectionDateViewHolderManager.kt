/*
 * Creates the row holders for the waste collection date list. Each row is inflated from
 * row_waste_collection_date without attaching it to the parent, and each holder gets the same
 * calendar click callback.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail.waste_collection_list

import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.Date
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class WasteCollectionDateViewHolderManager(
    private val onCalendarClick: (Date) -> Unit
) : ViewHolderManager<WasteCollectionDate>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater) =
        WasteCollectionDateViewHolder(
            inflater.inflate(R.layout.row_waste_collection_date, parent, false),
            onCalendarClick
        )

    /**
     * Every item reports view type 0, so the list uses one row layout.
     */
    override fun getType(item: WasteCollectionDate, position: Int) = 0
}
