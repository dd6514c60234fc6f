/*
 * The place detail screen's state: the loaded data, a list of events, the distance from the user
 * and the flags, each read through a show-style property. In the default state nothing is loaded
 * and every flag is false, including isLoading. Loaded, error and loading are separate flags, and
 * nothing here stops them from being true together.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

data class PlaceDetailViewState(
    val placeDetail: AppPlaceDetail? = null,
    val isLoaded: Boolean = false,
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val hasRelatedTrips: Boolean = false,
    val hasEventsInPlace: Boolean = false,
    val eventsInPlace: List<AppEvent> = emptyList(),
    val isMultimediaChanged: Boolean = false,
    val distance: Distance? = null,
) {
    /**
     * Each of these properties returns its field unchanged, so only the flags decide what is
     * shown.
     */
    val showSuccess get() = isLoaded
    val showError get() = isError
    val showLoading get() = isLoading
    val showRelatedTrips get() = hasRelatedTrips
    val showEventsInPlace get() = hasEventsInPlace
    val reloadMultimedia get() = isMultimediaChanged
    val distanceFromUser get() = distance
}
