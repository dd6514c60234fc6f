/*
 * Turns listener events into one BackOnRoute alert, set only when a return follows an off-route
 * report; getAlert hands it out once and then clears it.
 */
package pl.norririo.library.navigationEngine.outOfRoute

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute

internal class BackOnRouteAlert: OnOfRouteListener {

    private var alertToSent: NavigationAlert.BackOnRoute? = null
    private var justWasOutOfRoute = false

    fun getAlert(): NavigationAlert? {
        val toSent = alertToSent
        clearAlert()
        return toSent
    }

    override fun isOffRoute(locationOnRoute: LocationOnRoute) {
        justWasOutOfRoute = true
        // Going off the route again discards any back-on-route alert that was not yet read.
        clearAlert()
    }

    override fun isBackOnRoute() {
        if (justWasOutOfRoute) {
            alertToSent = NavigationAlert.BackOnRoute
            justWasOutOfRoute = false
        }
    }

    private fun clearAlert() {
        alertToSent = null
    }

}
