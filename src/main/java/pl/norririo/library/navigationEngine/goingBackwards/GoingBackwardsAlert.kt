/*
 * Raises a going-backwards alert when the distance left to the destination exceeds the smallest
 * one seen by more than the threshold; newLocation tracks that minimum or sets a pending alert,
 * and getAlert returns it once and clears it.
 */
package pl.norririo.library.navigationEngine.goingBackwards

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.distance.Distance

internal class GoingBackwardsAlert(private val minimumDistanceToCreateWarningAlert: Distance) {

    private var alertToShow: NavigationAlert.GoingBackwards? = null
    /**
     * Smallest distance to destination seen; null at start and after an alert, so the next
     * location sets a fresh baseline.
     */
    private var currentDistanceToDestination: Distance? = null

    fun newLocation(locationOnRoute: LocationOnRoute) {
        if (shouldCreateBackwardsAlert(locationOnRoute)) {
            alertToShow = NavigationAlert.GoingBackwards
            currentDistanceToDestination = null
        } else {
            currentDistanceToDestination.let { currentDistanceToDestination ->
                if (currentDistanceToDestination == null || currentDistanceToDestination > locationOnRoute.distanceToDestination) {
                    this.currentDistanceToDestination = locationOnRoute.distanceToDestination
                }
            }
        }
    }

    /**
     * E.g. threshold 50 m, minimum 1000 m, new 1060 m: 60 m > 50 m, so true; false while no
     * minimum is known.
     */
    private fun shouldCreateBackwardsAlert(locationOnRoute: LocationOnRoute): Boolean {
        return currentDistanceToDestination?.let { currentDistanceToDestination ->
            locationOnRoute.distanceToDestination - currentDistanceToDestination > minimumDistanceToCreateWarningAlert
        } ?: false
    }

    fun getAlert(): NavigationAlert? {
        val _alertToShow = alertToShow
        alertToShow = null
        return _alertToShow
    }

}
