/*
 * Binds BaseRecyclerView to WasteType items, with the (Context, AttributeSet?) constructor Android
 * uses to inflate views from layout XML.
 */
package pl.norririo.framework.wasteCollectionCommon.wasteType

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class WasteTypeList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<WasteType>(context, attrs)
