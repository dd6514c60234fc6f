/*
 * Scans analyzed route points once, at construction, for the nearest point still ahead of the
 * user, comparing positions as percent of route.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute

class ClosestObject(private val userLocation: LocationOnRoute, private val points: List<AnalyzedPointOnRoute>) {

    var closestIndex: Int = -1
        private set

    /**
     * Starts at 100 percent so any point ahead qualifies; the "<=" check lets a later index with
     * an equal percent replace an earlier one.
     */
    private var minimumPercent: PercentOfRoute = PercentOfRoute(100.0)

    init {
        points.forEachIndexed { index, point ->
            process(index, point)
        }
    }

    private fun process(index: Int, onRoute: AnalyzedPointOnRoute) {
        if (isClosestNext(onRoute)) {
            closestIndex = index
            minimumPercent = onRoute.percentOfRoute
        }
    }

    /**
     * With the user at 90% and points at 20% and 50%, nothing lies ahead, so this returns the last
     * index, 1; an empty list gives -1.
     */
    val closestOrLastIndex: Int get() {
        return if(points.isNotEmpty()){
            when {
                closestIndex != -1 -> closestIndex
                points.last().percentOfRoute < userLocation.locationPercent -> points.lastIndex
                else -> closestIndex
            }
        }else{
            -1
        }
    }

    private fun isClosestNext(point: AnalyzedPointOnRoute) = point.percentOfRoute > userLocation.locationPercent
            && point.percentOfRoute <= minimumPercent

}
