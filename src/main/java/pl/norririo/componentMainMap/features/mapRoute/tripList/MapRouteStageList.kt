/*
 * Horizontal list of trip stages that snaps one card into place at a time and reports the tapped
 * trip to a caller-supplied listener. initialize must run before updateList so that the view
 * holder manager and the layout manager are in place.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.commonModel.model.trip.AppTrip

class MapRouteStageList(context: Context, attrs: AttributeSet?) :
    BaseRecyclerView<MapRouteStageRow>(
        context,
        attrs
    ) {

    fun initialize(
        layoutManager: LinearLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        ),
        listener: (AppTrip) -> Unit,
    ) {
        initialize(TripStageViewHolderManager(), layoutManager, null)
        PagerSnapHelper().attachToRecyclerView(this)
        onRowClickedListener { listener(it.trip) }
    }

    fun updateList(trips: List<AppTrip>) {
        // Every row starts unselected, so an update drops any selection shown before it.
        submitList(trips.map { MapRouteStageRow(it, false) }.toMutableList())
    }
}
