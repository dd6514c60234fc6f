/*
 * RecyclerView list of trash can types, with the constructor used when it is inflated from a
 * layout.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCanType

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class TrashCanTypeList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<TrashCanType>(context, attrs)
