/*
 * Shows the static divider row between legend sections; the row carries no data.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import pl.norririo.componentMainMap.databinding.LegendSectionDividerBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

/** The line between two sections of the legend. */
class LegendSectionDividerViewHolder(binding: LegendSectionDividerBinding) :
    BaseViewHolder<LegendListRow.SectionDivider>(binding.root) {
    /**
     * Left empty on purpose, since the layout alone is the divider.
     */
    override fun bind(position: Int, entity: LegendListRow.SectionDivider) = Unit
}
