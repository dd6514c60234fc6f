/*
 * Builds row holders for the station picker list. Each row inflates base_row_smog_picker without
 * attaching it to the parent and wraps it in a PickerMeasureStationViewHolder.
 */
package pl.norririo.treespot.smog.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.list.viewHolders.PickerMeasureStationViewHolder
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class PickerMeasureStationViewHolderManager :
    ViewHolderManager<ViewMesureStationDetail>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<ViewMesureStationDetail> {
        val itemView = inflater
            .inflate(R.layout.base_row_smog_picker, parent, false)
        return PickerMeasureStationViewHolder(itemView)
    }

    /**
     * Every item reports type 0, so all rows share one holder kind and createViewHolder never
     * needs to check viewType.
     */
    override fun getType(item: ViewMesureStationDetail, position: Int) = 0
}
