/*
 * Supplies the list with a single row kind, building each trash-can row from row_trash_can.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class TrashCanViewHolderManager : ViewHolderManager<TrashCan>() {
    /**
     * Every item reports type 0, so only one holder kind is ever created.
     */
    override fun getType(item: TrashCan, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<TrashCan> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.row_trash_can, parent, false)
        return TrashCanViewHolder(view)
    }
}
