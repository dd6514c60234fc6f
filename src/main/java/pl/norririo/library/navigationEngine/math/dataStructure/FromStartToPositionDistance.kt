/*
 * Pairs an along-route distance with the position's straight-line gap to the route, plus their
 * total.
 */
package pl.norririo.library.navigationEngine.math.dataStructure

import pl.norririo.library.units.distance.Distance

data class FromStartToPositionDistance(
    override val fromPositionToRouteStraightLineDistance: Distance,
    override val distanceOnRoute: Distance,
): FromRoutePointToPositionDistance {

    /**
     * Sum is fixed at construction, not recomputed.
     */
    override val wholeDistance: Distance = distanceOnRoute + fromPositionToRouteStraightLineDistance

}
