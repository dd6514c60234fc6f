/*
 * Maps legend rows to view types and builds the matching view holder for each type. getType
 * returns the row's typeNumber, and createViewHolder takes that number back and inflates the
 * matching binding without attaching it to the parent. Both when blocks must agree on the numbers:
 * Item 0, SectionName 1, SectionDivider 2.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.componentMainMap.databinding.LegendSectionDividerBinding
import pl.norririo.componentMainMap.databinding.LegendSectionNameBinding
import pl.norririo.componentMainMap.databinding.RowLegendItemBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class LegendListRowViewHolderManager: ViewHolderManager<LegendListRow>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<out LegendListRow> {
        // Any viewType other than 0, 1 or 2 throws IllegalArgumentException.
        return when (viewType) {
            LegendListRow.Item.typeNumber -> LegendItemViewHolder(createItemBinding(inflater, parent))
            LegendListRow.SectionDivider.typeNumber -> LegendSectionDividerViewHolder(LegendSectionDividerBinding.inflate(inflater, parent, false))
            LegendListRow.SectionName.typeNumber -> LegendSectionNameViewHolder(LegendSectionNameBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unknown type ")
        }
    }

    private fun createItemBinding(inflater: LayoutInflater, parent: ViewGroup): RowLegendItemBinding {
        return RowLegendItemBinding.inflate(
            inflater,
            parent,
            false)
    }

    override fun getType(item: LegendListRow, position: Int): Int {
        return when (item) {
            is LegendListRow.Item -> LegendListRow.Item.typeNumber
            // SectionDivider is a singleton object, so it is matched by equality rather than with
            // is.
            LegendListRow.SectionDivider -> LegendListRow.SectionDivider.typeNumber
            is LegendListRow.SectionName -> LegendListRow.SectionName.typeNumber
        }
    }


}
