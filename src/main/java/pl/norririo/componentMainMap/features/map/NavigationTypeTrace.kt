package pl.norririo.componentMainMap.features.map

import pl.norririo.library.latLngAlt.LatLng
import routing.core.type.RouteType

/**
 * Represents a trace with corresponding [RouteType]
 */
data class NavigationTypeTrace(
   val navigationType: RouteType,
   val trace: List<LatLng>,
)
