/*
 * Measures distances along a route for arbitrary positions by first finding each position's
 * closest point on the route. It then adds the route length up to a neighbouring vertex to the
 * straight distance between that vertex and the closest point. Index-based queries are handed to
 * the RouteDistances instance, which by default is built from the same points.
 */
package pl.norririo.library.navigationEngine.math.onRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.math.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.navigationEngine.math.distances.RouteDistancesImpl
import pl.norririo.library.units.distance.Distance

/**
 * Every RouteDistances member is delegated to `distances`, so `distances` and `points` must
 * describe the same route.
 */
internal class OnRouteCalculatorImpl(val points: List<LatLngAlt>, val distances: RouteDistances = RouteDistancesImpl(points)) : OnRouteCalculator,
    RouteDistances by distances {


    override fun calculateDistanceFromPositionToPosition(start: LatLngAlt, end: LatLngAlt): Distance {
        // Unlike the other lookups, a missing closest point here fails on the null assertion
        // rather than with RouteWasEmptyException.
        val startClosestPoint = start.closestPointTo(points)!!
        val endClosestPoint = end.closestPointTo(points)!!
        // The straight distance between the two closest points, not the path along the route, plus
        // each position's offset from the route.
        return startClosestPoint.point.distanceToPoint(endClosestPoint.point) +
                startClosestPoint.distanceToRoute + endClosestPoint.distanceToRoute
    }

    override fun calculateDistanceFromStartToPosition(position: LatLngAlt): FromStartToPositionDistance {
        val closestPoint = closestPointTo(position) ?: throw RouteWasEmptyException()
        return calculateDistanceFromStartToClosestPoint(closestPoint)
    }

    override fun calculateDistanceFromStartToClosestPoint(closestPoint: ClosestPoint): FromStartToPositionDistance {
        val pointClosest = points[closestPoint.closestLeftIndex]
        val distanceToPoint = closestPoint.point.distanceToPoint(pointClosest)
        // Route length up to the left vertex plus the distance onward to the closest point.
        // Example: 3 m to the left vertex and 1.5 m beyond it give 4.5 m.
        val distanceToPosition = distances.fromIndexToIndex(0, closestPoint.closestLeftIndex) + distanceToPoint
        return FromStartToPositionDistance(closestPoint.distanceToRoute, distanceToPosition)
    }

    @Throws(RouteWasEmptyException::class)
    override fun calculateDistanceFromPositionToEnd(position: LatLngAlt): FromPositionToEndDistance {
        val closestPoint = closestPointTo(position) ?: throw RouteWasEmptyException()
        return calculateDistanceFromClosestPointToEnd(closestPoint)
    }

    override fun calculateDistanceFromClosestPointToEnd(closestPoint: ClosestPoint): FromPositionToEndDistance {
        val pointClosest = points[closestPoint.closestRightIndex]
        val distanceToPoint = closestPoint.point.distanceToPoint(pointClosest)
        // Mirrors the start case, using the right vertex and the remaining route length to the
        // last point.
        val distanceToEnd = distances.fromIndexToIndex(closestPoint.closestRightIndex, points.lastIndex) + distanceToPoint
        return FromPositionToEndDistance(closestPoint.distanceToRoute, distanceToEnd)
    }

    private fun closestPointTo(latLngAlt: LatLngAlt): ClosestPoint? = latLngAlt.closestPointTo(points)

}
