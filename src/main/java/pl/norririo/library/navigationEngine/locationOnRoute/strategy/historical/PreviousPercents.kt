/*
 * Keeps a bounded history of the real nearest points' route percents and uses it to choose among
 * candidate points, preferring the one whose percent agrees best with recent history.
 * getTheMostValid selects using the history as it stands, then appends the current real percent.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical

import kotlin.math.abs
import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class PreviousPercents(
    private val calculator: NavigationCalculator,
    private val distanceLimit: Distance,
    private val historyStackSize: Int
) {

    private val percentList = mutableListOf<PercentOfRoute>()

    private fun add(percentOfRoute: PercentOfRoute) {
        // Holds at most historyStackSize entries, oldest first, evicting from the front.
        if (percentList.size == historyStackSize) {
            percentList.removeAt(0)
        }
        percentList.add(percentOfRoute)
    }

    private fun isAlgorithmReady(): Boolean = percentList.size >= historyStackSize

    fun getTheMostValid(
        closePoints: List<ClosestPoint>,
        realLocation: ClosestPoint
    ): ClosestPoint {
        val realPercent = calculator.getPercent(realLocation.point)
        val realDistance = calculator.getDistance(realPercent)
        // With historyStackSize 3, the first three calls return realLocation unchanged; the fourth
        // is the first to run the algorithm.
        val validClosestPoint = if (isAlgorithmReady()) {
            useAlgorithm(closePoints, realDistance)
        } else {
            realLocation
        }
        // Adding after selection keeps the current reading from scoring itself, and the history
        // records real percents, not chosen ones.
        add(realPercent)
        // Falls back to realLocation when no candidate is left, such as for an empty closePoints
        // list.
        return validClosestPoint ?: realLocation
    }

    private fun useAlgorithm(closePoints: List<ClosestPoint>, realDistance: Distance): ClosestPoint? =
        calculateClosestPointsThatMakesSense(closePoints, realDistance)
            .let { calculateBestPoint(it) }
            ?.let { it.closestPoint }

    // Picks the point whose percent has the smallest summed difference to the remembered percents.
    private fun calculateBestPoint(correctClosePointsOnRoute: List<ClosePointOnRoute>):
            ClosePointOnRoute? {
        return correctClosePointsOnRoute.run {
            fold<ClosePointOnRoute, ClosePointOnRoute?>(null) { min, next ->
                min?.let {
                    val distanceMin = percentList
                        .map { abs(min.percentOfRoute.value - it.value) }
                        .sum()
                    val distanceNext = percentList
                        .map { abs(next.percentOfRoute.value - it.value) }
                        .sum()
                    // A strict comparison keeps the earlier point on a tie, and an empty list
                    // yields null. With history 40, 42, 44, a candidate at 43 scores 5 and one at
                    // 70 scores 84, so 43 wins.
                    if (distanceMin > distanceNext) {
                        next
                    } else {
                        min
                    }
                } ?: next
            }
        }
    }

    private fun calculateClosestPointsThatMakesSense(
        closePoints: List<ClosestPoint>,
        realDistance: Distance
    ): List<ClosePointOnRoute> = closePoints.map {
        closePointOnRouteFrom(it, realDistance)
    }.run {
        val closestToRealLocation = closestToRealLocation(this)
        // Drops candidates within distanceLimit of the real along-route distance but re-adds the
        // closest one; with limit 50 m, real 1000 m and candidates at 990, 1020 and 1500 m, 1500
        // and 990 remain.
        filter { it.distanceToRealLocationOnRoute > distanceLimit }
            .plus(closestToRealLocation)
            .filterNotNull()
    }

    private fun closestToRealLocation(
        list: List<ClosePointOnRoute>
    ): ClosePointOnRoute? = list.minByOrNull { it.distanceToRealLocationOnRoute }


    private fun closePointOnRouteFrom(
        closestPoint: ClosestPoint,
        realDistance: Distance
    ): ClosePointOnRoute {
        val percentOfRoute = calculator.getPercent(closestPoint.point)
        return calculator.getDistance(percentOfRoute)
            .run {
                ClosePointOnRoute(
                    closestPoint = closestPoint,
                    percentOfRoute = percentOfRoute,
                    distanceOnRoute = this,
                    distanceToRealLocationOnRoute = abs(realDistance.inMeters - this.inMeters).meters
                )
            }
    }
}
