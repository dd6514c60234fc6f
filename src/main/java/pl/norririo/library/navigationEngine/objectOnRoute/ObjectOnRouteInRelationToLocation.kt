/*
 * Pairs a route object with its current distance to the user and advances that object's state from
 * it. updateState records reached checkpoints and arrival, and copies each change onto the related
 * objects so the whole group moves together.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance

data class ObjectOnRouteInRelationToLocation<out ObjType : LatLngAlt>(
    val objOnRoute: ObjectOnRoute<out ObjType>,
    val distanceToLocation: Distance,
) {
    fun isAheadOf(other: PercentOfRoute): Boolean {
        return objOnRoute.percentOfRoute > other
    }

    fun updateState(navigationConfiguration: NavigationConfiguration) {
        updateCheckpoints(navigationConfiguration.pointsOnMapConfiguration.checkpoints)
        updateArrivedAt(navigationConfiguration.arriveAtMargin)
    }

    /**
     * A checkpoint counts as reached when it is not yet recorded and the distance is below the
     * checkpoint's own distance; e.g. at 70 m, a 100 m checkpoint is added but a 50 m one is not.
     */
    private fun updateCheckpoints(checkpoints: List<Checkpoint>) {
        val reached = checkpoints
            .filterNot(objOnRoute.visitedCheckpoints::contains)
            .filter { distanceToLocation < it.distance }
        objOnRoute.visitedCheckpoints.addAll(reached)
        objOnRoute.relatedObjects.forEach {
            it.visitedCheckpoints.addAll(reached)
        }
    }

    private fun updateArrivedAt(arriveAtMargin: Distance) {
        // Arrival is one-way: once set, nothing here clears it, even if the distance grows again.
        if (objOnRoute.userDidArrivedAtObj) return
        if (distanceToLocation < arriveAtMargin) {
            objOnRoute.userDidArrivedAtObj = true
            objOnRoute.relatedObjects.forEach { it.userDidArrivedAtObj = true }
        }
    }
}
