/*
 * Binds one TrashCanType to a list row: the image view shows the entity's icon when it has one and
 * is hidden otherwise, and the name view is filled through loadItemName.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_trash_can_type.view.*
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class TrashCanTypeViewHolder(override val containerView: View) :
    BaseViewHolder<TrashCanType>(containerView), LayoutContainer {

    override fun bind(position: Int, entity: TrashCanType) {
        containerView.apply {
            if (entity.icon != null) {
                trash_can_type_image.apply {
                    showView()
                    entity.icon?.load(this)?.loadInto(this)
                }
            } else {
                // Rows are reused, so the image must be hidden explicitly; otherwise a row that
                // earlier showed an icon would keep it.
                trash_can_type_image.hideView()
            }
            loadItemName(entity, trash_can_type_name)
        }
    }
}
