/*
 * Declares distance queries for positions measured along a route, on top of the index-based
 * queries of RouteDistances. Methods that take a LatLngAlt first find the position's closest point
 * on the route, while the ClosestPoint variants accept a point that has already been found.
 */
package pl.norririo.library.navigationEngine.math.onRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.math.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.units.distance.Distance

interface OnRouteCalculator : RouteDistances {

    fun calculateDistanceFromStartToPosition(position: LatLngAlt): FromStartToPositionDistance


    fun calculateDistanceFromStartToClosestPoint(point: ClosestPoint): FromStartToPositionDistance

    /**
     * Declared to throw RouteWasEmptyException when no closest point is found for the position.
     */
    @Throws(RouteWasEmptyException::class)
    fun calculateDistanceFromPositionToEnd(position: LatLngAlt): FromPositionToEndDistance


    fun calculateDistanceFromClosestPointToEnd(point: ClosestPoint): FromPositionToEndDistance

    fun calculateDistanceFromPositionToPosition(start: LatLngAlt, end: LatLngAlt): Distance
}
