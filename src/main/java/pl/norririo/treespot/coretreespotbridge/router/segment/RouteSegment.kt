/*
 * Derives from the ordered points what MapSegment asks for: the corners, the end points and the
 * zoom from which the segment shows. With no zoom argument, zoom is the lowest zoom among the
 * points, so points at 14, 12 and 16 give 12, and an empty list gives 0.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.latLngAlt.BaseLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

// A segment of the guide's route network (route_segment): its points in order, shown from its zoom on.
class RouteSegment(
    override val id: Int,
    override val points: List<RoutePoint>,
    override val zoom: Int = points.minOfOrNull { it.zoom } ?: 0
) : MapSegment {

    // Computed once, from latitude and longitude only. When fromOrNull gives null, both corners
    // are null and intersectsCoordinateRegion is false.
    private val bounds: MapBounds? = MapBounds.fromOrNull(points.map { BaseLatLng(it.latitude, it.longitude) })

    override val northEast: LatLng? get() = bounds?.northEastLatLngAlt
    override val southWest: LatLng? get() = bounds?.southWestLatLngAlt
    // first() and last() throw NoSuchElementException when points is empty.
    override val firstPoint: RoutePoint get() = points.first()
    override val lastPoint: RoutePoint get() = points.last()

    override fun intersectsCoordinateRegion() = bounds != null
}
