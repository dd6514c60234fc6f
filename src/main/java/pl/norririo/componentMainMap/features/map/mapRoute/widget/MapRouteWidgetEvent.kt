/*
 * Sealed set of route widget events. They cover loading and closing a route, whether the route
 * lies within the map bounds, the start of map movement, and requests tied to a long-click
 * position or a selected POI.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng

sealed class MapRouteWidgetEvent {
    class MapRouteLoaded(val mapRoute: MapRoute) : MapRouteWidgetEvent()
    object RouteOutsideOfMapBounds : MapRouteWidgetEvent()
    object RouteInsideMapBounds : MapRouteWidgetEvent()
    object MapMoveStarted : MapRouteWidgetEvent()
    class MapRouteClosed(val routeId: MapRoute.Id) : MapRouteWidgetEvent()
    class ShowLongClickCloud(val position: LatLng) : MapRouteWidgetEvent()
    class MapPoiSelected(val poi: MapRoutePoi) : MapRouteWidgetEvent()
}
