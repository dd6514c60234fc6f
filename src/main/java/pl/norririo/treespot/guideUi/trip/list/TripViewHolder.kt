/*
 * Fills one trip row in a list with the category image, the length and duration labels, the item
 * name and the distance from the user. bind drives it, running the image and attribute helpers on
 * the wrapped trip, then the name loader, then reading the last cached location to set the
 * distance.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

internal class TripViewHolder(itemView: View) : BaseViewHolder<AppTrip>(itemView) {
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    /**
     * Nullable because a row layout may lack this view; binding then skips the distance.
     */
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)
    private val tripLength: TextView = itemView.findViewById(R.id.trip_length)
    private val tripDuration: TextView = itemView.findViewById(R.id.trip_duration)
    private val itemCategoryImage: ImageView? = itemView.findViewById(R.id.item_category_image)

    override fun bind(position: Int, entity: AppTrip) {
        loadCategoryImage(entity.trip)
        loadTripAttributes(entity.trip)
        loadItemName(entity, itemName)
        // Anything but a success state leaves location null, and the null distance is passed to
        // the view as is.
        val lastLocation = getLastCachedLocation() as? LocationState.Success
        val location = lastLocation?.location?.toLatLngAlt()
        val distance = location?.distanceToPoint(entity.position)
        locationView?.setDistance(distance)
    }

    private fun loadTripAttributes(entity: Trip) {
        // A zero or negative length hides the label instead of showing an empty value.
        if (entity.distance.inMeters > 0) {
            tripLength.text = entity.distance.toStringKmMetres()
            tripLength.showView()
        } else
            tripLength.hideView()

        // Duration follows the same rule in whole seconds, so a duration under one second counts
        // as zero and is hidden.
        if (entity.duration.inWholeSeconds > 0) {
            tripDuration.text = entity.duration.toStringMinute()
            tripDuration.showView()
        } else
            tripDuration.hideView()
    }

    private fun loadCategoryImage(entity: Trip) {
        // Skipped when the layout has no category image view.
        itemCategoryImage?.let {
            entity.getCategoryPhoto(ImageSize.MEDIUM).load(it).loadInto(it)
        }
    }
}
