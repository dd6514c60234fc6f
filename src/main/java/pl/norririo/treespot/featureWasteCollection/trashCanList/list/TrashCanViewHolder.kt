/*
 * Fills one trash-can list row: name, location text and arrow, one icon per trash-can type, and a
 * favourites marker. Because holders are reused, bind resets every child view it sets, so no state
 * from an earlier entity remains.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_trash_can.view.*

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.isTrashCanInFavourites
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName
import pl.norririo.treespot.treespotCommon.baseItem.loadLocation

internal class TrashCanViewHolder(override val containerView: View) : BaseViewHolder<TrashCan>(containerView),
    LayoutContainer {
    override fun bind(position: Int, entity: TrashCan) {
        loadItemName(entity, containerView.trash_can_name)
        loadLocation(entity.position, containerView.waste_collection_item_distance_text, containerView.waste_collection_item_distance_arrow)
        // Shared width and height for each type icon, computed once per bind from 35 through dip.
        val dpSize = containerView.context.dip(35)
        // Clears icons from the entity this recycled holder last showed; without this, icons would
        // pile up across binds.
        containerView.trash_can_types.removeAllViews()
        entity.types.forEach { type ->
            val highContrastEnabled = ApplicationPreferences().highContrastEnabled
            val imageView = ImageView(containerView.context).apply {
                layoutParams = LinearLayout.LayoutParams(dpSize, dpSize)
                // A null icon still adds an empty view that takes up the full icon space.
                type.icon?.load(this)?.loadInto(this)
            }
            if (highContrastEnabled) {
                imageView.setTintColorResource(R.color.HighContrast_TintedIcon)
            }
            containerView.trash_can_types.addView(imageView)
        }
        // Null attributes count as not a favourite; the else branch hides the marker so a reused
        // row doesn't keep it.
        if (entity.attributes?.isTrashCanInFavourites() == true) {
            containerView.is_in_favourites.showView()
        } else {
            containerView.is_in_favourites.hideView()
        }
    }
}
