/*
 * Turns a navigation session into view results and UI events. Once setNavigation supplies a
 * Navigation, one coroutine polls it for alerts at a fixed interval, and location updates feed it
 * through newLocation; both paths push alerts into a single channel. A second coroutine maps each
 * alert to a collection of events with NavigationEventCreator and emits them one by one.
 * currentNavigation is the mutable state the poller and the location path share, and while it is
 * null neither of them produces alerts.
 */
package pl.norririo.library.navigationEngine.viewModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.architecture.model.StateModel
import pl.norririo.library.location.model.Location
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.navigationEngine.viewModel.eventCreator.NavigationEventCreator
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewResult
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration

class NavigationViewModel(
    navigationEngineResources: NavigationEngineResources,
    timeBetweenAlertCheck: Duration = 0.5.toDuration(DurationUnit.SECONDS).toMultiplatformDuration(),
    defaultState: NavigationViewState = NavigationViewState.Default
): StateModel<NavigationViewState, NavigationViewResult, NavigationViewEvent>(
    defaultState
) {

    protected val mutableAlertChannel = EventChannel<NavigationAlert>()
    internal val alertFlow: Flow<NavigationAlert> = mutableAlertChannel.asFlow()

    /**
     * Read again on each loop pass, so a change takes effect from the next delay onward.
     */
    internal var checkingAlertsDurations: Duration = timeBetweenAlertCheck

    private val eventCreator = NavigationEventCreator(navigationEngineResources)

    /**
     * Read when an alert is mapped, not when it is sent, so a change also affects alerts already
     * queued.
     */
    var isApplicationFocused: Boolean = true

    var currentNavigation: Navigation?
        private set

    /**
     * Set only by startNavigation; clearNavigation leaves it as it is.
     */
    internal var wasStarted = false

    init {
        currentNavigation = null

        // Periodically polls the current navigation for pending alerts
        scope.launch {
            // Checks once before the first delay so pending alerts don't wait a full interval.
            for (alert in currentNavigation?.checkAlerts().orEmpty()) {
                sendAlert(alert)
            }
            while (true) {
                // With the default 0.5 seconds this waits 500 ms between checks.
                delay(checkingAlertsDurations.inWholeMilliseconds)
                for (alert in currentNavigation?.checkAlerts().orEmpty()) {
                    sendAlert(alert)
                }
            }
        }

        scope.launch {
            alertFlow
                .map { alert ->
                    eventCreator.mapToEvent(alert, isApplicationFocused)
                }
                .collect {
                    // Every event from one alert is sent in order before the next alert is mapped.
                    for (event in it) {
                        sendEvent(event)
                    }
                }
        }
    }

    fun setNavigation(navigation: Navigation) = launch {
        // The Started result goes out before currentNavigation is assigned, and the
        // WaitingForLocation alert only after it.
        sendResult(NavigationViewResult.Started(navigation.routeForNavigation))
        currentNavigation = navigation
        sendAlert(NavigationAlert.WaitingForLocation)
    }

    /**
     * The work runs in a closure that gets this model; the Job is returned so callers can wait for
     * it or cancel it.
     */
    fun newLocationState(locationState: LocationState): Job =
        launch(block = NavigationViewModelNewLocationStateClosure(locationState, this))

    internal suspend fun startNavigation() {
        wasStarted = true
        sendAlert(NavigationAlert.NavigationStarted)
    }

    internal suspend fun newLocation(location: Location) {
        val navigation = currentNavigation ?: return
        // Stops without sending anything when there is no navigation or it yields no result for
        // this location.
        val result = navigation.newLocation(location) ?: return

        // The new state is sent before its alerts, so the view holds the updated state when the
        // matching events arrive.
        sendResult(NavigationViewResult.NewState(result.state, LocationState.Success(location)))

        for (alert in result.alerts) {
            this.sendAlert(alert)
        }
    }

    private suspend fun sendAlert(navigationAlert: NavigationAlert) {
        mutableAlertChannel.sendEvent(navigationAlert)
    }

    fun clearNavigation() {
        // Neither sends a result nor stops polling; the poller simply finds null and sends
        // nothing.
        currentNavigation = null
    }

    fun isNavigating(): Boolean = currentNavigation != null
}
