/*
 * Computes percentage progress by measuring a position's distance along the route from the start
 * and dividing it by the route's full length. The reverse conversion scales that full length by
 * the percentage. All route measurement comes from the given OnRouteCalculator.
 */
package pl.norririo.library.navigationEngine.math.percent

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculator
import pl.norririo.library.units.distance.Distance

class PercentOnRouteCalculatorImpl(private val routeCalculator: OnRouteCalculator) : PercentOnRouteCalculator {
    /**
     * Read once at construction, so a route of zero length will also be zero here.
     */
    private val wholeDistance = routeCalculator.wholeDistance

    override fun getPercent(latLngAlt: LatLngAlt):PercentOfRoute {
        return routeCalculator
            .calculateDistanceFromStartToPosition(latLngAlt)
            .distanceOnRoute
            .let { distanceOnRoute ->
                calculatePercent(wholeDistance, distanceOnRoute)
            }
    }

    /**
     * Example: 25% of an 8 km route gives 2 km.
     */
    override fun getDistance(percentOfRoute: PercentOfRoute):Distance = wholeDistance * (percentOfRoute.value/100.0)

    private fun calculatePercent(wholeDistance: Distance, distanceOnRoute: Distance) =
        PercentOfRoute((distanceOnRoute.inMillimeters / wholeDistance.inMillimeters) * 100)
}
