/*
 * Gives layouts a list view of AppPlace items; all behaviour comes from BaseRecyclerView.
 */
package pl.norririo.treespot.commonModel.model.place

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class AppPlaceList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<AppPlace>(context, attrs)
