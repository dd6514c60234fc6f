/*
 * RecyclerView list of waste collection dates, with the constructor used when it is inflated from
 * a layout.
 */
package pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class WasteCollectionDateList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<WasteCollectionDate>(context, attrs)
