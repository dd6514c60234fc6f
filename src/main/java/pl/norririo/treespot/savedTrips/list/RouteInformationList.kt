/*
 * Declares the saved-routes list view, a BaseRecyclerView typed to RouteInformation that takes the
 * standard view constructor arguments.
 */
package pl.norririo.treespot.savedTrips.list

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.commonModel.model.RouteInformation

class RouteInformationList(
    context: Context,
    attrs: AttributeSet?
): BaseRecyclerView<RouteInformation>(context, attrs)
