/*
 * Exercises the navigation engine on a 600 m L-shaped walk: first turn generation, then how fixes
 * change its state and alerts. A single `Navigation` is built from the trace, the turns generated
 * for it and a test clock. The `at` helper feeds it one location at a time. Remaining distance and
 * time are checked against distances measured along the route. Off-route, back-on-route and
 * going-backwards alerts are read through `checkAlerts` after chosen sequences of fixes, with the
 * clock advanced where an alert depends on elapsed time.
 */
package pl.norririo.library.navigationEngine

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.generatingTurns.generateTurns
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.units.speed.metersPerSecond
import kotlin.time.Duration.Companion.seconds

class NavigationTest {

    /**
     * A `Clock` whose time moves only when a test sets `now`, so time-based alerts can be reached
     * without waiting.
     */
    private class TestClock(var now: Instant = Instant.fromEpochSeconds(0)) : Clock {
        override fun now() = now
    }

    // An L-shaped route: 300 m east from start, then 300 m north
    private val degreesPerMeterEast = 0.004377 / 300
    private val degreesPerMeterNorth = 0.0027 / 300
    private val start = LatLngAlt.create(52.0, 17.0)
    private val corner = east(300.0)
    /**
     * Lies 300 m north of the corner at the same longitude, giving a 600 m route whose only bend
     * is a left turn.
     */
    private val finish = LatLngAlt.create(corner.latitude + 300 * degreesPerMeterNorth, corner.longitude)
    private val trace = listOf(start, corner, finish)
    private val configuration = NavigationConfiguration.forFoot
    private val clock = TestClock()
    /**
     * JUnit creates a new test class instance for each test, so every test starts with a fresh
     * `Navigation` and clock.
     */
    private val navigation = Navigation(
        RouteForNavigation(
            trace = trace,
            attractions = emptyList(),
            instructions = generateTurns(configuration, trace).map { it.toNavigationInstruction(Text.Raw("Turn")) }
        ),
        configuration,
        clock
    )

    /**
     * Offsets are taken from the same base as `start`, so `east(300.0)` equals `corner`; `north`
     * is in meters as well.
     */
    private fun east(meters: Double, north: Double = 0.0) =
        LatLngAlt.create(52.0 + north * degreesPerMeterNorth, 17.0 + meters * degreesPerMeterEast)

    /**
     * Feeds one fix at 1.5 m/s to the navigation, blocking inside `runBlocking` until
     * `newLocation` returns its result.
     */
    private fun at(position: LatLngAlt) = runBlocking {
        navigation.newLocation(Location(position, 1.5.metersPerSecond, 90f))
    }

    @Test
    fun `turns are generated at corners, left below 180 degrees and right above`() {
        val left = generateTurns(configuration, trace).single()
        assertEquals(TurnType.TURN_LEFT, left.turnType)
        assertEquals(corner, left.position)

        // Going east and then south bends the other way, so the same corner becomes a right turn;
        // three points in a straight line give no turn at all.
        val southFinish = LatLngAlt.create(corner.latitude - 300 * degreesPerMeterNorth, corner.longitude)
        assertEquals(TurnType.TURN_RIGHT, generateTurns(configuration, listOf(start, corner, southFinish)).single().turnType)
        assertTrue(generateTurns(configuration, listOf(start, corner, east(600.0))).isEmpty())
    }

    @Test
    fun `walking along the route lowers the remaining distance and time and reaches the turn`() {
        val routeLength = LatLng.calculateLength(trace).inMeters
        val results = listOf(50.0, 150.0, 260.0, 290.0).map { walked ->
            val result = at(east(walked))
            val state = result.state as NavigationState.Navigating
            // Worked example: after walking 50 m, the remaining distance is 600 − 50 = 550 m, and
            // the expected time is that divided by the configuration's average speed.
            val remaining = routeLength - start.distanceToPoint(east(walked)).inMeters
            assertEquals(remaining, state.wholeDistanceToFinish.inMeters, 1.0)
            assertEquals(remaining / configuration.averageSpeed.inMetersPerSecond, state.durationToFinish.inSeconds, 1.0)
            assertEquals(0, state.instructionsOnRoute.closestInstructionIndex)
            result.alerts
        }

        // Expected alerts: instruction close at the first fix, nothing at 150 m, close again at
        // 260 m, arrival at 290 m, and silence once the user is 30 m past the corner.
        assertTrue(results[0].single() is NavigationAlert.InstructionClose)
        assertTrue(results[1].isEmpty())
        assertTrue(results[2].single() is NavigationAlert.InstructionClose)
        assertTrue(results[3].single() is NavigationAlert.ArrivedAtInstruction)
        assertTrue(at(east(300.0, north = 30.0)).alerts.isEmpty())
    }

    @Test
    fun `a location far from the route is off route, alerted after a while, until back on route`() {
        at(east(50.0))
        // At 100 m east but 100 m south, the closest route point lies on the first leg, 100 m
        // away.
        val offRoute = at(east(100.0, north = -100.0)).state as NavigationState.OutOfRoute
        assertEquals(100.0, offRoute.closestPoint.distanceToRoute.inMeters, 1.0)
        // Being off route does not raise an alert at once; after the clock moves on 2 s, a second
        // off-route fix does.
        assertFalse(NavigationAlert.OutOfRoute in navigation.checkAlerts())

        clock.now += 2.seconds
        assertTrue(at(east(110.0, north = -100.0)).state is NavigationState.OutOfRoute)
        assertTrue(NavigationAlert.OutOfRoute in navigation.checkAlerts())

        assertTrue(at(east(120.0)).state is NavigationState.Navigating)
        assertTrue(NavigationAlert.BackOnRoute in navigation.checkAlerts())
    }

    @Test
    fun `moving backwards along the route gives the going backwards alert`() {
        // Backing up 20 m, from 200 m to 180 m, raises no alert, while going back further to 150 m
        // does.
        at(east(100.0))
        at(east(200.0))
        at(east(180.0))
        assertFalse(NavigationAlert.GoingBackwards in navigation.checkAlerts())

        at(east(150.0))
        assertTrue(NavigationAlert.GoingBackwards in navigation.checkAlerts())
    }
}
