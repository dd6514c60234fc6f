/*
 * Shows a map cloud that lists trips at a map position, with one row per trip showing its name,
 * category photo, duration and distance. A tap on a row is passed to onTripClicked. One cloud
 * group is created from the trips layout when the instance is built and is reused for every call.
 * showCloud fills that group with the new list and then shows it at the position. hideCurrentCloud
 * hides the same group.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import android.widget.LinearLayout
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudBinder
import pl.norririo.android_map_engine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudSingleTripBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

class SelectedAppTripsCloud(
    mapView: AndroidMapView,
    private val onTripClicked: (AppTrip) -> Unit
) {

    companion object {
        const val TAG = "TRIP"
    }

    private val cloudContainer = mapView.cloudContainer
    /**
     * Fills the trip_container of the group with one row per trip and rebuilds the rows on every
     * bind.
     */
    private val binder = object : CloudBinder<List<AppTrip>> {
        override fun bind(entity: List<AppTrip>, cloudGroup: CloudGroup) {

            cloudGroup.containerView
                .findViewById<LinearLayout>(R.id.trip_container)
                .apply {
                    // Clears the rows from the previous bind, so the cloud lists only the trips in
                    // the given list.
                    removeAllViews()

                    entity.forEach { trip ->
                        ViewCloudSingleTripBinding.inflate(context.layoutInflater, this, false)
                            .apply {
                                name.text = trip.name
                                trip.trip.getCategoryPhoto(ImageSize.MEDIUM).load(categoryImage).loadInto(categoryImage)
                                root.onClick {
                                    onTripClicked(trip)
                                }
                                // A duration of -1 minutes means no duration is known
                                if (trip.trip.duration == (-1).toDuration(DurationUnit.MINUTES)) {
                                    duration.hideView()
                                } else {
                                    duration.text = trip.trip.duration.toStringMinute()
                                    duration.showView()
                                }
                                length.text = trip.trip.distance.toStringKmMetres()
                                addView(root)
                            }
                    }
                }
        }
    }

    /**
     * This group is built once, during construction and tagged TRIP, so both showCloud and
     * hideCurrentCloud act on this one instance.
     */
    private val cloudGroup = cloudContainer.createCloudGroup(R.layout.view_cloud_trips, TAG)

    fun showCloud(trips: List<AppTrip>, position: LatLng) {
        // The binding runs before the cloud is shown, so it never appears with the rows of an
        // earlier list.
        binder.bind(trips, cloudGroup)
        // LatLng carries no altitude, so only latitude and longitude are passed to
        // LatLngAlt.create.
        cloudContainer.showCloud(cloudGroup, LatLngAlt.create(position.latitude, position.longitude))
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

}
