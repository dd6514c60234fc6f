/*
 * Fills one legend item row: the label gets the item's name and its icon is loaded into the image
 * view.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import pl.norririo.componentMainMap.databinding.RowLegendItemBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.navigationViewLibrary.toDeprecatedPhoto

class LegendItemViewHolder(private val binding: RowLegendItemBinding): BaseViewHolder<LegendListRow.Item>(binding.root) {
    override fun bind(position: Int, entity: LegendListRow.Item) {
        binding.name.setText(entity.name)

        // The Photo is converted with toDeprecatedPhoto, then loaded against the row's root view
        // into binding.icon.
        entity.icon
            .toDeprecatedPhoto()
            .load(binding.root)
            .loadInto(binding.icon)
    }
}
