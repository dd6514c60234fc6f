/*
 * Binds one RouteInformation to a saved-trip row. It shows the name from the trip's identity and
 * shows distance and duration only when they are positive. It also shows the distance from the
 * last cached location to the first trace point. bind calls loadTripAttributes first, then sets
 * the name and the location view. The row views are looked up once and reused on every rebind.
 */
package pl.norririo.treespot.savedTrips.list

import android.view.View
import android.widget.TextView

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.savedTrips.R

internal class SavedTripsViewHolder(itemView: View) : BaseViewHolder<RouteInformation>(itemView) {

    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    private val tripLength: TextView = itemView.findViewById(R.id.trip_length)
    private val tripDuration: TextView = itemView.findViewById(R.id.trip_duration)
    /**
     * This is nullable because findViewById returns null when the row layout lacks this view, so
     * every use goes through ?.
     */
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)

    override fun bind(position: Int, entity: RouteInformation) {
        loadTripAttributes(entity)
        // The when covers both RouteIdentity kinds, and each one exposes a name.
        itemName.text =
            when(val type = entity.identifier) {
                is RouteIdentity.UUID -> type.name
                is RouteIdentity.Id -> type.name
            }
        // This is null unless the cached state is a Success, and setDistance then receives null.
        val lastLocation = getLastCachedLocation().let { it as? LocationState.Success }?.location?.toLatLngAlt()
        entity.trace.allPoints.firstOrNull()?.let {
            locationView?.setDistance(lastLocation?.distanceToPoint(it))
            locationView?.showView()
        } ?: {
            locationView?.hideView()
        }()
    }


    private fun loadTripAttributes(item: RouteInformation) {
        // A distance of zero or less hides the label instead of showing it, and duration follows
        // the same rule.
        if (item.attributes.distance.inMeters > 0) {
            tripLength.text = item.attributes.distance.toStringKmMetres()
            tripLength.showView()
        } else {
            tripLength.hideView()
        }
        if (item.attributes.duration.inSeconds > 0) {
            tripDuration.text = item.attributes.duration.toStringMinute()
            tripDuration.showView()
        } else {
            tripDuration.hideView()
        }
    }

}
