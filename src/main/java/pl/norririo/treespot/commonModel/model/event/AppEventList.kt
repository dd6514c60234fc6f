/*
 * A recycler view of events, inflatable from XML through its context-and-attributes constructor.
 */
package pl.norririo.treespot.commonModel.model.event

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class AppEventList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppEvent>(context, attrs)
