/*
 * Classifies where the user stands relative to a route: on it, near its start or end with
 * distances to both ends, or far away with only the closest route point.
 */
package pl.norririo.library.navigationEngine.locationOnRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.units.distance.Distance

sealed class UserLocationInRelationToRoute {
    data class OnTrace(val distanceToStart: Distance, val distanceToEnd: Distance) :
        UserLocationInRelationToRoute()

    data class CloseToStart(val distanceToStart: Distance, val distanceToEnd: Distance) :
        UserLocationInRelationToRoute()

    data class CloseToEnd(val distanceToStart: Distance, val distanceToEnd: Distance) :
        UserLocationInRelationToRoute()

    data class FarFromRoute(val closestPoint: ClosestPoint) : UserLocationInRelationToRoute()
}
