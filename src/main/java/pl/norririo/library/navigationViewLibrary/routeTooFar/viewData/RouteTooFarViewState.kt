/*
 * Immutable screen state whose defaults mean nothing is loaded. closestMarker is null whenever
 * markers is empty.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar.viewData

import pl.norririo.library.latLngAlt.LatLng

data class RouteTooFarViewState(
    val userLocation: LatLng? = null,
    val track: List<LatLng> = emptyList(),
    val markers: List<TrackMarker> = emptyList(),
    val closestMarker: TrackMarker? = null,
    val selectedMarker: TrackMarker? = null,
)
