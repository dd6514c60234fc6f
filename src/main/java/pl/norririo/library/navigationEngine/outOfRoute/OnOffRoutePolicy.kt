/*
 * Classifies each location as on or off the route with hysteresis. Leaving is judged against
 * outOfRouteLimit, but rejoining from an off-route state also requires being within
 * backOnRouteDistance. The result is stored for the next call.
 */
package pl.norririo.library.navigationEngine.outOfRoute

import pl.norririo.library.navigationEngine.configuration.OnOffRouteConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute

internal class OnOffRoutePolicy(val configuration: OnOffRouteConfiguration) {

    private var wasOnRoute: Boolean? = null

    fun isOnRoute(locationOnRoute: LocationOnRoute) : Boolean{
        val isOnRoute =locationOnRoute.closestPointOnRoute.distanceToRoute < configuration.outOfRouteLimit

        val state = calculateState(
            isOnRoute = isOnRoute,
            locationOnRoute
        )
        wasOnRoute = state

        return state
    }

    private fun calculateState(isOnRoute: Boolean, locationOnRoute: LocationOnRoute) : Boolean {
        // The first call has no previous state, so it takes the raw limit check as it is.
        val wasOnRoute = this.wasOnRoute ?: return isOnRoute

        return when {
            !isOnRoute -> {
                false
            }

            wasOnRoute && isOnRoute -> {
                true
            }

            // For example, with a limit of 50 and a back-on distance of 20, a point 30 away keeps
            // the off-route state and a point 15 away restores on-route.
            !wasOnRoute && isOnRoute -> {
                isCloseEnoughToRouteToChangeState(locationOnRoute)
            }

            else -> {
                false
            }
        }
    }

    private fun isCloseEnoughToRouteToChangeState(locationOnRoute: LocationOnRoute) : Boolean {
        return locationOnRoute.closestPointOnRoute.distanceToRoute < configuration.backOnRouteDistance
    }
}
