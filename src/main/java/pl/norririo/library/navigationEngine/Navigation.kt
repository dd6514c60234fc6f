/*
 * Turns each new user location into a navigation result for one route. A lazily built historical
 * strategy maps the location onto the route, then a finish check and the on/off-route policy pick
 * a branch. Both branches update the stateful alerts, and the on-route branch adds attraction and
 * instruction lists and alerts and splits the trace at the user's position. checkAlerts reads
 * whatever those alerts currently hold.
 */
package pl.norririo.library.navigationEngine

import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.goingBackwards.GoingBackwardsAlert
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.locationOnRoute.UserLocationInRelationToRoute
import pl.norririo.library.navigationEngine.locationOnRoute.strategy.LocationOnRouteStrategy
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.objectOnRoute.ObjectsOnRouteProcessor
import pl.norririo.library.navigationEngine.outOfRoute.BackOnRouteAlert
import pl.norririo.library.navigationEngine.outOfRoute.OffRouteAlert
import pl.norririo.library.navigationEngine.outOfRoute.OnOffRoutePolicy
import pl.norririo.library.navigationEngine.speed.CurrentSpeedStrategy

/**
 * As a data class, equality and copy cover only the route, configuration and clock, not the finish
 * flags or alert state.
 */
data class Navigation(
    val routeForNavigation: RouteForNavigation,
    val configuration: NavigationConfiguration,
    val clock: Clock
) {

    /**
     * initFinish is set when the finish delay starts and showFinish when it ends; once showFinish
     * is true every later call returns Finished.
     */
    private var initFinish = false
    private var showFinish = false

    private val trace = routeForNavigation.trace
    private val onOffAlert = OffRouteAlert(clock, configuration.onOffRouteConfiguration)
    private val backOnRouteAlert = BackOnRouteAlert()
    private val goingBackwardsAlert =
        GoingBackwardsAlert(configuration.onOffRouteConfiguration.minimumBackwardsDistanceForAlert)
    private val onOffPolicy = OnOffRoutePolicy(configuration.onOffRouteConfiguration)
    private val objectsOnRouteProcessor =
        ObjectsOnRouteProcessor(routeForNavigation, configuration)
    /**
     * Built on first use rather than during construction, since it is given this navigation
     * instance.
     */
    private val strategy by lazy {
        LocationOnRouteStrategy.historical(
            this,
            configuration.historicalStrategy
        )
    }
    private val currentSpeedStrategy: CurrentSpeedStrategy by lazy {
        CurrentSpeedStrategy.historical(configuration.minimumSpeedValuesToCalculateAvg)
    }

    /**
     * poinformuj o kolejnej lokalizacji użytkownika
     */
    suspend fun newLocation(location: Location): NavigationResult {
        // The location is mapped onto the route even when the result will be Finished.
        val locationOnRoute = getLocationOnPoint(location)
        return when {
            showFinish -> NavigationResult(NavigationState.Finished, emptyList())
            // With a finishMargin of 20 and 15 left, the else branch runs: the first such call
            // waits five seconds yet still returns the navigating state, and only later calls
            // return Finished.
            locationOnRoute.distanceToDestination >= configuration.finishMargin ->
                locationOnRoute.showNavigatingState(location)
            else -> {
                delayToFinish()
                locationOnRoute.showNavigatingState(location)
            }
        }
    }

    private fun LocationOnRoute.showNavigatingState(location: Location): NavigationResult =
        if (onOffPolicy.isOnRoute(this))
            onRoute(this)
        else
            this.offRoute(location)

    private suspend fun delayToFinish() {
        // Only the first call inside the margin waits; later ones skip the delay, even while the
        // first is still suspended.
        if (initFinish.not()) {
            initFinish = true
            delay(5_000)
            showFinish = true
        }
    }

    private fun LocationOnRoute.offRoute(location: Location): NavigationResult {
        // The going-backwards alert is not updated off route, and the result carries no alerts.
        backOnRouteAlert.isOffRoute(this)
        onOffAlert.isOffRoute(this)
        return NavigationState.OutOfRoute(
            closestPoint = closestPointOnRoute,
            userPosition = location.position
        ).let { NavigationResult(it, emptyList()) }
    }

    private fun onRoute(locationOnRoute: LocationOnRoute): NavigationResult {
        locationOnRoute.apply {
            onOffAlert.isBackOnRoute()
            backOnRouteAlert.isBackOnRoute()
            goingBackwardsAlert.newLocation(locationOnRoute)
            val attractionsOnRoute =
                objectsOnRouteProcessor.processAttractionsBasedOn(locationOnRoute)
            val instructionsOnRoute =
                objectsOnRouteProcessor.processInstructionsBasedOn(locationOnRoute)
            // The instruction alert comes before the attraction alert; either is left out when its
            // getAlert returns null.
            val alerts = listOfNotNull(
                instructionsOnRoute.getAlert(configuration),
                attractionsOnRoute.getAlert(configuration)
            )
            val speedResult = currentSpeedStrategy.calculateCurrentSpeed(locationOnRoute)

            // With a 10-point trace and closestLeftIndex 4, trackPointsLeft holds indices 4 to 9
            // and trackPointsBehind holds indices 0 to 3 plus the closest point on the route.
            val closestLeftIndex = closestPointOnRoute.closestLeftIndex
            return NavigationResult(
                NavigationState.Navigating(
                    locationOnRoute = this,
                    trackPointsLeft = trace.subList(fromIndex = closestLeftIndex, toIndex = trace.size),
                    trackPointsBehind = trace.subList(fromIndex = 0, toIndex = closestLeftIndex)
                            + LatLngAlt.create(closestPointOnRoute.point),
                    attractionsOnRoute = attractionsOnRoute,
                    instructionsOnRoute = instructionsOnRoute,
                    currentSpeed = speedResult,
                    averageSpeed = configuration.averageSpeed
                ),
                alerts
            )
        }
    }

    internal suspend fun getLocationOnPoint(location: Location): LocationOnRoute {
        return strategy.get(location)
    }

    fun analyze(userLocation: Location): UserLocationInRelationToRoute {
        TODO()
    }

    /**
     * Returns whichever of the three alerts currently yield a value, in off-route, back-on-route,
     * going-backwards order.
     */
    internal fun checkAlerts(): List<NavigationAlert> {
        return listOfNotNull(
            onOffAlert.getAlert(),
            backOnRouteAlert.getAlert(),
            goingBackwardsAlert.getAlert()
        )
    }

}
