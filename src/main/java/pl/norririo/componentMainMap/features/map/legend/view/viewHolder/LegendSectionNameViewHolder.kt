/*
 * Shows a legend section heading by writing the SectionName's name into the row's name view; the
 * position argument is not used.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import pl.norririo.componentMainMap.databinding.LegendSectionNameBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

class LegendSectionNameViewHolder(private val binding: LegendSectionNameBinding): BaseViewHolder<LegendListRow.SectionName>(binding.root) {
    override fun bind(position: Int, entity: LegendListRow.SectionName) {
        binding.name.setText(entity.name)
    }
}
