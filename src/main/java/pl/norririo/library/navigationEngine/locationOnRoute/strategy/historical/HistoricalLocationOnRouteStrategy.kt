/*
 * Resolves a location to a route position like the default strategy, but the point is picked by a
 * PreviousPercents history from the points pointsCloseTo finds on the trace within
 * maximumRadiusOfClosePointsOnRoute. Each get call both reads and extends that history, so results
 * depend on the order of earlier calls. Until the history is full, the nearest point is returned.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.locationOnRoute.strategy.LocationOnRouteStrategy
import pl.norririo.library.units.distance.Distance

class HistoricalLocationOnRouteStrategy(
    private val navigation: Navigation,
    private val maximumRadiusOfClosePointsOnRoute: Distance,
    historyStackSize: Int
) : LocationOnRouteStrategy {

    private val percentOfRouteCalculator = navigation.routeForNavigation.calculator
    /**
     * Shared by every get call of this instance, and its distanceLimit is the same radius used to
     * gather candidates.
     */
    private val previousPercents =
        PreviousPercents(percentOfRouteCalculator, maximumRadiusOfClosePointsOnRoute, historyStackSize)

    override suspend fun get(location: Location): LocationOnRoute {
        val closestPoint = getClosestPoint(location)
        val distanceFromClosestPointToEnd =
            percentOfRouteCalculator.calculateDistanceFromClosestPointToEnd(closestPoint)
        return LocationOnRoute(
            location = location,
            locationPercent = percentOfRouteCalculator.getPercent(LatLngAlt.create(closestPoint.point)),
            closestPointOnRoute = closestPoint,
            distanceToDestination = distanceFromClosestPointToEnd.wholeDistance
        )
    }

    private fun getClosestPoint(location: Location): ClosestPoint {
        val route = navigation.routeForNavigation.trace
        val map = location.position.pointsCloseTo(route, maximumRadiusOfClosePointsOnRoute)
        val realClosestPoint = location.position.closestPointTo(route)!!
        return previousPercents.getTheMostValid(map, realClosestPoint)
    }
}
