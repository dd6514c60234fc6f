/*
 * Bundles a location matched to a route with its percent along it, nearest route point and
 * distance left.
 */
package pl.norririo.library.navigationEngine.locationOnRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance

data class LocationOnRoute(
    val location: Location,
    val locationPercent: PercentOfRoute,
    val closestPointOnRoute: ClosestPoint,
    val distanceToDestination: Distance,
) {
    /**
     * Distance from the nearest route point to the given point plus the offset from the route; the
     * cast throws if the point is not a LatLng.
     */
    fun distanceToPointOnRoute(point: LatLngAlt): Distance =
        closestPointOnRoute.point.distanceToPoint(point as LatLng) + closestPointOnRoute.distanceToRoute
}
