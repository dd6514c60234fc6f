/*
 * Declares the legend's list view as a BaseRecyclerView of LegendListRow rows, adding no behaviour
 * of its own.
 */
package pl.norririo.componentMainMap.features.map.legend.view

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

internal class LegendItemList(
    context: Context,
    attributeSet: AttributeSet?
) : BaseRecyclerView<LegendListRow>(context, attributeSet) {

}
