/*
 * Result of a nearest-segment search: the clicked point, the point chosen as closest, and the
 * matching segments, with isEmpty true when none matched.
 */
package pl.norririo.library.trailNetwork.closeToPoint

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.model.TrailSegment

data class CloseToPointOnTrailNetwork(
    val closestPoint: LatLng,
    val clickedPoint: LatLng,
    val segments: List<TrailSegment>
) {
    fun isEmpty(): Boolean = segments.isEmpty()
}
