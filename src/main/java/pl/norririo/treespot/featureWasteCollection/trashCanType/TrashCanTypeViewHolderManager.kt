/*
 * Creates the rows for a TrashCanType list by inflating row_trash_can_type into a
 * TrashCanTypeViewHolder, and gives every item the same view type, so the list has only one kind
 * of row.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class TrashCanTypeViewHolderManager : ViewHolderManager<TrashCanType>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<TrashCanType> {
        return TrashCanTypeViewHolder(
            inflater.inflate(
                R.layout.row_trash_can_type,
                parent,
                false
            )
        )
    }

    override fun getType(item: TrashCanType, position: Int): Int {
        return 0
    }
}
