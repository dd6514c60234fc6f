/*
 * Lists the results of handling a route action. Each variant carries only what its follow-up
 * needs: GPX text and a file name, a Treespot item id, the route, or a point.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.item.ItemId

sealed class MapRouteActionHandlerResult {
    class SaveGpx(val gpxString: String, val gpxName: String) : MapRouteActionHandlerResult()
    class AddItemToFavourites(val treespotId: ItemId) : MapRouteActionHandlerResult()
    class RemoveItemFromFavourites(val treespotId: ItemId) : MapRouteActionHandlerResult()
    class ShareTreespotItem(val treespotId: ItemId) : MapRouteActionHandlerResult()
    class ShowNavigationPicker(val mapRoute: MapRoute) : MapRouteActionHandlerResult()
    class SaveOrEditRoute(val mapRoute: MapRoute) : MapRouteActionHandlerResult()
    class StartGoogleNavigationTo(val point: LatLng) : MapRouteActionHandlerResult()
}
