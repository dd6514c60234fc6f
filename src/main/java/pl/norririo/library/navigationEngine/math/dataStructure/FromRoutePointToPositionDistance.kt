/*
 * Common shape for route distance results: straight-line offset, along-route part and total.
 */
package pl.norririo.library.navigationEngine.math.dataStructure

import pl.norririo.library.units.distance.Distance

interface FromRoutePointToPositionDistance {
    val fromPositionToRouteStraightLineDistance: Distance
    val distanceOnRoute: Distance
    val wholeDistance: Distance
}
