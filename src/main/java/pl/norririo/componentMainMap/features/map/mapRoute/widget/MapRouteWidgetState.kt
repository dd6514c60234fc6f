/*
 * Holds the route shown by the widget and its selected point of interest; both start as null.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi

data class MapRouteWidgetState(
    val mapRoute: MapRoute? = null,
    val selectedPoi: MapRoutePoi? = null
)
