/*
 * Defines the screen's three state changes, and each builds the new RouteTooFarViewState by
 * copying the old one. Loading derives marker A at the first track point and marker B at the last
 * point. When the nearest point lies inside the track, it also derives marker C, and every marker
 * records its distance to the user. Selecting then looks markers up by id.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.latLngAlt.LatLng

sealed class RouteTooFarViewResult : ViewResult<RouteTooFarViewState> {

    class LoadTrack(
        private val userLocation: LatLng,
        private val track: List<LatLng>
    ) : RouteTooFarViewResult() {

        override fun toViewState(oldState: RouteTooFarViewState): RouteTooFarViewState {
            val markers: List<TrackMarker>

            // Tracks with zero, one or two points get no markers, which also leaves closestMarker
            // null.
            if (track.size > 2) {
                val firstMarker = TrackMarker(1, "A", track.first(), track.first().distanceToPoint(userLocation))
                val secondMarker = TrackMarker(2, "B", track.last(), track.last().distanceToPoint(userLocation))

                var closest = track.first()
                var index = 0

                // Because the comparison is strict, ties keep the earliest point. Index stays 0
                // when the first point is nearest, so no marker C is added.
                track.forEachIndexed { i, it ->
                    if (it.distanceToPoint(userLocation) < closest.distanceToPoint(userLocation)) {
                        closest = it
                        index = i
                    }
                }

                // A third marker is added only when the closest track point is not one of its ends
                markers = if (index == 0 || index == track.size - 1) listOf(firstMarker, secondMarker)
                else listOf(firstMarker, secondMarker, TrackMarker(3, "C", closest, closest.distanceToPoint(userLocation)))
            } else markers = emptyList()

            // Returns null only for an empty list. With TestTrack.userLocation this is C, since
            // the middle point is nearer than both ends.
            val closestMarker = markers.minByOrNull {
                it.distance
            }
            return oldState.copy(
                userLocation = userLocation,
                track = track,
                markers = markers,
                closestMarker = closestMarker
            )
        }
    }

    /**
     * Marker ids are 1 to 3. An id with no match in the current markers clears the selection to
     * null.
     */
    class SelectMarker(private val id: Int) : RouteTooFarViewResult() {
        override fun toViewState(oldState: RouteTooFarViewState): RouteTooFarViewState =
            oldState.copy(selectedMarker = oldState.markers.find { it.id == id })
    }

    object UnselectMarker : RouteTooFarViewResult() {
        override fun toViewState(oldState: RouteTooFarViewState): RouteTooFarViewState =
            oldState.copy(selectedMarker = null)
    }
}
