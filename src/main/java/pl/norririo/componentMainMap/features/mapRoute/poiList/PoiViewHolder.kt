/*
 * Binds a POI row to its card. The selection flag sets the elevation, height and top margin, and
 * then the category image, optional photo and name are filled in.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.view.View
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.treespot.guideUi.databinding.RowMapPoiBinding

class PoiViewHolder(itemView: View) : BaseViewHolder<MapRoutePoiRow>(itemView) {
    private val binding by lazy { RowMapPoiBinding.bind(itemView) }
    private val context = itemView.context
    override fun bind(position: Int, entity: MapRoutePoiRow) {
        // Selected cards rise from 3dp to 8dp elevation and are 155dp tall with no top margin,
        // against 140dp plus a 10dp margin when unselected, so they stand out.
        if (entity.isSelected) {
            binding.root.cardElevation = dipF(context, 8)
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = dip(context, 155)
                topMargin = 0
            }
        } else {
            binding.root.cardElevation = dipF(context, 3)
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = dip(context, 140)
                topMargin = dip(context, 10)
            }
        }
        with(entity.poi) {
            categoryPhoto.load(itemView).loadInto(binding.itemCategoryImage)
            // A recycled holder may still show an earlier row's photo, so the image is cleared
            // when this POI has none.
            if (photo == null) binding.itemImage.setImageDrawable(null)
            photo?.load(itemView)?.loadInto(binding.itemImage)
            binding.itemName.text = name
        }
    }
}
