/*
 * Decides when to raise an OutOfRoute alert from off-route reports. isOffRoute starts a timer if
 * none is running and records the latest location. getAlert is polled and fires only when three
 * checks pass: the timer has run for minimumTimeOffRoute, the repetition cap is not reached, and
 * the position is far enough from where the last alert fired. Firing clears the timer, so the next
 * alert needs a fresh off-route report and another full wait. isBackOnRoute resets the count and
 * the reference location.
 */
package pl.norririo.library.navigationEngine.outOfRoute

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.OnOffRouteConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.duration.toKotlinDuration

internal class OffRouteAlert(
    private val clock: Clock,
    val configuration: OnOffRouteConfiguration
) {

    private var lastOffRouteMoment: Instant? = null
    private var lastOffRouteLocationWhenSendingAlert: LocationOnRoute? = null
    private var lastOffRouteLocation: LocationOnRoute? = null
    private var alreadySentTimes = 0
    private var minimumTimeOffRoute = configuration.minimumTimeOffRoute.toKotlinDuration()

    fun getAlert(): NavigationAlert? {
        val offRouteMoment = lastOffRouteMoment ?: return null

        val isLongEnough = clock.now() - offRouteMoment >= minimumTimeOffRoute
        // With a cap of 2, two alerts fire per off-route spell, and later polls return null until
        // isBackOnRoute is called.
        val notTooManyTimes = alreadySentTimes < configuration.maximumNoOfRepetitions
        val enoughDistance = enoughDistanceAway()

        return if (isLongEnough && notTooManyTimes && enoughDistance) {
            alreadySentTimes++
            lastOffRouteMoment = null
            lastOffRouteLocationWhenSendingAlert = lastOffRouteLocation
            NavigationAlert.OutOfRoute
        } else {
            null
        }
    }

    private fun enoughDistanceAway(): Boolean {
        // If either location is missing, as before the first alert, the distance check passes.
        val lastLocation = lastOffRouteLocation ?: return true
        val lastWhenSendingAlert = lastOffRouteLocationWhenSendingAlert ?: return true

        return lastLocation.location.position.distanceToPoint(lastWhenSendingAlert.location.position) >= configuration.minimumDistanceForNextOutOfRouteAlert
    }

    fun isOffRoute(locationOnRoute: LocationOnRoute) {
        if (lastOffRouteMoment == null) {
            lastOffRouteMoment = clock.now()
        }
        lastOffRouteLocation = locationOnRoute
    }

    fun isBackOnRoute() {
        alreadySentTimes = 0
        lastOffRouteMoment = null
        lastOffRouteLocationWhenSendingAlert = null
    }

}
