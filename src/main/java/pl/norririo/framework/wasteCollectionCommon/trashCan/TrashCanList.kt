/*
 * A list view of TrashCan items, made with the two-argument constructor used when inflating from
 * layout XML.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCan

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class TrashCanList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<TrashCan>(context, attrs)
