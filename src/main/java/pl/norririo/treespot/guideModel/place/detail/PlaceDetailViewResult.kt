/*
 * Reducer steps for the place detail state: each result copies the previous PlaceDetailViewState
 * and sets the loading, loaded and error flags for its phase. The loading and error results change
 * only those flags, so placeDetail and events survive from earlier states. The loaded result also
 * stores the place and its events, derives the related-trip and events flags, and computes a
 * distance from the last cached location.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {

    object LoadingStarted : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            return lastState.copy(
                isLoaded = false,
                isError = false,
                isLoading = true
            )
        }
    }

    class OnPlaceLoaded(
        private val placeDetail: AppPlaceDetail,
        private val eventsInPlace: List<AppEvent>
    ) : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            val location = getLastCachedLocation()
            // distance stays null unless the cached location is a Success and the place has a
            // position.
            val distance = if (location is LocationState.Success &&
                placeDetail.place.hasPosition
            ) location.location.toLatLngAlt().distanceToPoint(placeDetail.place.position)
            else null

            return lastState.copy(
                placeDetail = placeDetail,
                isLoaded = true,
                isError = false,
                isLoading = false,
                hasRelatedTrips = placeDetail.relatedTrips.isNotEmpty(),
                hasEventsInPlace = eventsInPlace.isNotEmpty(),
                eventsInPlace = eventsInPlace,
                isMultimediaChanged = placeDetail.multimedia != lastState.placeDetail?.multimedia,
                distance = distance
            )
        }
    }

    class ErrorOccured(val requestFailure: RequestFailure) : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            return lastState.copy(
                isLoaded = false,
                isError = true,
                isLoading = false
            )
        }
    }
}
