/*
 * Binds a waste type's name and icon into one list row.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType.list

import android.view.View
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureWasteCollection.databinding.RowWasteTypeBinding

// A waste type with the icon of the trash can it goes into
class WasteTypeViewHolder(view: View) : BaseViewHolder<WasteType>(view) {
    private val binding = RowWasteTypeBinding.bind(view)

    override fun bind(position: Int, entity: WasteType) {
        binding.wasteTypeName.text = entity.name
        // The holder is reused for other rows, so a type without an icon clears the image rather
        // than keeping the icon of the type shown before.
        if (entity.icon == null) binding.wasteTypeIcon.setImageDrawable(null)
        entity.icon?.load(binding.wasteTypeIcon)?.loadInto(binding.wasteTypeIcon)
    }
}
