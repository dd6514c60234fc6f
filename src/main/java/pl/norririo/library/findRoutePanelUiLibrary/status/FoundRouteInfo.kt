/*
 * Pairs one found route's travel mode with its distance and duration for the panel.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.units.distance.Distance
import routing.core.type.RouteType
import kotlin.time.Duration

data class FoundRouteInfo(
    val navigationType: RouteType,
    val distance: Distance,
    val duration: Duration
)
