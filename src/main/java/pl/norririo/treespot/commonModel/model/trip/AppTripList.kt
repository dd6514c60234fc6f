/*
 * RecyclerView for lists of AppTrip items, using the two-argument constructor that layout
 * inflation calls.
 */
package pl.norririo.treespot.commonModel.model.trip

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class AppTripList(context: Context, attrs: AttributeSet) :
    BaseRecyclerView<AppTrip>(context, attrs)
