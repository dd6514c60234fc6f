/*
 * Contract for choosing the trail segments nearest a point at a given zoom, which a lambda can
 * implement.
 */
package pl.norririo.library.trailNetwork.closeToPoint

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.model.TrailSegment

fun interface CloseSegmentsToPointAlgorithm {
    fun findFor(
        point: LatLng,
        zoom: Float,
        segments: List<TrailSegment>
    ): CloseToPointOnTrailNetwork
}
