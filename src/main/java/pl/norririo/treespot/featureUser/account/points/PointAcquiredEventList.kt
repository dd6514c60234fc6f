/*
 * Ties the generic recycler view to point events, so layouts can declare a typed list of them.
 */
package pl.norririo.treespot.featureUser.account.points

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class PointAcquiredEventList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<PointAcquiredEvent>(context, attrs)
