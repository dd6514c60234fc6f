/*
 * Holds mutable thresholds for off-route detection and alerts, and decides whether a location
 * counts as off the route.
 */
package pl.norririo.library.navigationEngine.configuration

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration

class OnOffRouteConfiguration {

    var minimumDistanceForNextOutOfRouteAlert: Distance = 100.meters

    /**
     * Built as a one-second Kotlin duration, then converted to the library's own Duration type.
     */
    var minimumTimeOffRoute: Duration = 1.toDuration(DurationUnit.SECONDS).toMultiplatformDuration()

    var maximumNoOfRepetitions = 3

    var outOfRouteLimit = 30.meters

    var backOnRouteDistance = 20.meters

    var minimumBackwardsDistanceForAlert = 30.meters

    /**
     * The comparison is strict, so with the default 30 m limit a point exactly 30 m from the route
     * still counts as on it.
     */
    internal fun isOffRoute(locationOnRoute: LocationOnRoute): Boolean =
        locationOnRoute.closestPointOnRoute.distanceToRoute > outOfRouteLimit
}
