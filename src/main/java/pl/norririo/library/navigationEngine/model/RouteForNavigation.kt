/*
 * Holds a route's trace, attractions and instructions, and builds one NavigationCalculator from
 * the trace lazily, on first access, then reuses it.
 */
package pl.norririo.library.navigationEngine.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.NavigationCalculator

data class RouteForNavigation(
    val trace: List<LatLngAlt>,
    val attractions: List<NavigationAttraction>,
    val instructions: List<NavigationInstruction>
) {
    internal val calculator: NavigationCalculator by lazy {
        NavigationCalculator.fromPoints(trace)
    }

    companion object {
    }
}
