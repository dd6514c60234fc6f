/*
 * Supplies the rows for a list of waste types that should not be thrown in. There is a single view
 * type, and each row is inflated from row_do_not_throw and bound by WasteThrowViewHolder.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail.throwList

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class DoNotThrowViewHolderManager : ViewHolderManager<WasteType>() {

    /**
     * Every item gets the same type, so createViewHolder never needs to branch on viewType.
     */
    override fun getType(item: WasteType, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<WasteType> {
        val view = inflater.inflate(R.layout.row_do_not_throw, parent, false)
        return WasteThrowViewHolder(view)
    }
}
