/*
 * One labelled map marker: its id (1 to 3 from LoadTrack), label, position and distance from the
 * user.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.Distance

data class TrackMarker(
    val id: Int,
    val text: String,
    val position: LatLng,
    val distance: Distance
)
