/*
 * A found route: its traced points with altitude, and its landmarks.
 */
package pl.norririo.library.findRouteClient

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark

data class FoundRoute(
    val trace: List<LatLngAlt>,
    val landmarks: List<Landmark>,
)
