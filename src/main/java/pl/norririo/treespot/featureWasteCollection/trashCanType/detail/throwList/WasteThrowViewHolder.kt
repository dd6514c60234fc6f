/*
 * Binds one waste type row in either throw list by writing the item's name into its
 * waste_type_name text view through loadItemName.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail.throwList

import android.view.View
import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class WasteThrowViewHolder(override val containerView: View) :
    BaseViewHolder<WasteType>(containerView), LayoutContainer {

    override fun bind(position: Int, entity: WasteType) {
        // The cast throws ClassCastException if a WasteType is not Named, and the text view is
        // looked up again on every bind.
        loadItemName(entity as Named, containerView.findViewById<TextView>(R.id.waste_type_name))
    }
}
