/*
 * Models the engine's possible outcomes as a closed set: following the route with progress and
 * speed data, off the route with the nearest route point, or finished. Derived values are computed
 * on each read from the stored fields.
 */
package pl.norririo.library.navigationEngine

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionsOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionsOnRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.speed.Speed

sealed class NavigationState {
    data class Navigating(
        val locationOnRoute: LocationOnRoute,
        val trackPointsLeft: List<LatLngAlt>,
        val trackPointsBehind: List<LatLngAlt>,

        val attractionsOnRoute: AttractionsOnRoute,
        val instructionsOnRoute: InstructionsOnRoute,
        val currentSpeed: Speed,
        internal val averageSpeed: Speed
    ) : NavigationState() {

        val wholeDistanceToFinish: Distance get() = locationOnRoute.distanceToDestination
        /**
         * Recomputed on every read from the distance left and averageSpeed, not currentSpeed.
         */
        val durationToFinish: Duration get() = wholeDistanceToFinish withSpeed averageSpeed
    }

    data class OutOfRoute(
        val closestPoint: ClosestPoint,
        val userPosition: LatLng
    ) : NavigationState() {
        /**
         * Subtracts angleToCoordinate from the user toward the closest route point from 360; a
         * value of 90 gives 270.
         */
        val angle: Double
            get() = 360 - userPosition.angleToCoordinate(closestPoint.point)
    }

    object Finished : NavigationState()

    @Suppress("unused")
    companion object
}
