/*
 * Precomputes, for an ordered list of route points, the straight length of each segment and the
 * running total from the start, and answers distance queries by index from them. The list
 * `distances` holds at index i the length from point i-1 to point i, with 0 at index 0.
 * `summedDistances` holds at index i the route length from the first point to point i. Both are
 * built once at construction, so the point list must not change afterwards.
 * `closestPointForDistance` uses the running totals to turn a distance along the route into an
 * interpolated point.
 */
package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

internal class RouteDistancesImpl(private val points: List<LatLngAlt>) : RouteDistances {

    /**
     * Example: three points with segments of 3 m and 4 m give [0, 3, 4].
     */
    private val distances = createDistances(points)
    /**
     * The same example gives [0, 3, 7]. Each entry re-sums every earlier segment, so building this
     * list takes time quadratic in the number of points.
     */
    private val summedDistances = createSummedDistances(distances)

    /**
     * Computed on first access only.
     */
    override val wholeDistance by lazy { distances.fold(0.meters) { acc, distance -> acc.plus(distance) } }

    private fun createSummedDistances(distances: List<Distance>) = distances
        .mapIndexed { index, distance ->
            if (index == 0)
                distance
            else {
                val distancesAdded = distances.subList(0, index).sumOf { distance2 -> distance2.inMeters }
                distance.plus(distancesAdded.meters)
            }
        }

    private fun createDistances(points: List<LatLngAlt>) = points.mapIndexed { index, latLngAlt ->
        if (index == 0) 0.0.meters
        else {
            val previousPoint = points[index - 1]
            previousPoint.distanceToPoint(latLngAlt)
        }
    }

    override fun fromIndexToEnd(index: Int): Distance {
        return fromIndexToIndex(index, distances.size - 1)
    }

    override fun fromStartToIndex(index: Int): Distance {
        return fromIndexToIndex(0, index)
    }

    override fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance {
        // Adds the segments after startIndex up to and including endIndex, so equal indices give
        // 0. Example: with [0, 3, 4], indices 0 and 2 add 3 + 4 = 7.
        return distances.subList(startIndex + 1, endIndex + 1).fold(0.meters) { acc, distance -> acc.plus(distance) }
    }

    // Finds the segment in which the given distance from the start falls and interpolates a point inside it
    override fun closestPointForDistance(distance: Distance): ClosestPoint {
        // With totals [0, 3, 7] and a distance of 5 m this gives [5, 2, -2], so index 2 is the
        // first point past the distance and index 1 is the point before it.
        val distanceListToDistanceMap = summedDistances.map { summedDistances -> distance.minus(summedDistances) }
        val indexOfFirstNegativeDistance = distanceListToDistanceMap.indexOfFirst { it.isNegative }
            .let { if (it == -1) summedDistances.size - 1 else it }
        val closestLeftIndex = indexOfFirstNegativeDistance - 1
        val segmentDistance: Distance = summedDistances[indexOfFirstNegativeDistance].minus(summedDistances[closestLeftIndex])
        val distanceLeft = distance.minus(summedDistances[closestLeftIndex])
        val fractionOfDistance = distanceLeft / segmentDistance
        // Continuing the example, 2 m into a 4 m segment gives 0.5; capping at 1 puts any
        // overshoot on the last point.
        val fraction = Fraction(fractionOfDistance.toFloat().coerceAtMost(1f))
        val pointOnRoute = LatLng.pointBetween(points[closestLeftIndex], points[indexOfFirstNegativeDistance], fraction)
        return ClosestPoint(
            point = pointOnRoute,
            closestLeftIndex,
            indexOfFirstNegativeDistance,
            fraction,
            distanceToRoute = 0.meters
        )
    }
}
