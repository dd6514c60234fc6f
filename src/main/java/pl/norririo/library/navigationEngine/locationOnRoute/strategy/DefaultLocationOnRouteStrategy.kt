/*
 * Snaps a location to the nearest point of the route trace, then asks the route's calculator for
 * that point's percent of the route and remaining distance, returning all three with the location
 * as a LocationOnRoute.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute

class DefaultLocationOnRouteStrategy(
    val navigation: Navigation
) : LocationOnRouteStrategy {

    override suspend fun get(location: Location): LocationOnRoute {
        val percentOfRouteCalculator = navigation.routeForNavigation.calculator
        // The `!!` makes get throw a NullPointerException whenever closestPointTo finds no point
        // on the trace.
        val closestPoint = location.position.closestPointTo(navigation.routeForNavigation.trace)!!
        val distanceFromClosestPointToEnd =
            percentOfRouteCalculator.calculateDistanceFromClosestPointToEnd(closestPoint)
        return LocationOnRoute(
            location = location,
            locationPercent = percentOfRouteCalculator.getPercent(LatLngAlt.create(closestPoint.point)),
            closestPointOnRoute = closestPoint,
            distanceToDestination = distanceFromClosestPointToEnd.wholeDistance
        )
    }
}
