/*
 * Mirrors the do-not-throw manager for waste types that may be thrown in. Only the inflated layout
 * differs (row_do_throw), and binding again goes through WasteThrowViewHolder.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail.throwList

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureWasteCollection.R

class DoThrowViewHolderManager : ViewHolderManager<WasteType>() {

    override fun getType(item: WasteType, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<WasteType> {
        // The row is not attached here (false); the parent only supplies the layout parameters the
        // row is measured against.
        val inflate = inflater.inflate(R.layout.row_do_throw, parent, false)
        return WasteThrowViewHolder(inflate)
    }
}
