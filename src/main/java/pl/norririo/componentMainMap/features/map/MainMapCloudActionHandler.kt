/*
 * Turns actions from a route point-of-interest cloud into map feature events or view model calls.
 * The route-finding actions build a FindRoutePanelDataDescription that starts at the user's
 * location. The external maps action carries only a position. Each event is sent on the event
 * channel from a new coroutine in the given scope, so handle returns without waiting for delivery.
 * More goes straight to the view model, and AddToFindRouteSketch is ignored.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLngAlt

class MainMapCloudActionHandler(private val model: MainMapAndroidViewModel,
                                private val eventChannel: EventChannel<MainMapFeatureEvent>,
                                private val scope: CoroutineScope) : MapRoutePoiCloudActionHandler {

    override fun handle(action: MapRoutePoiCloudAction) {
        // Each branch below passes the smart-cast action to a private overload chosen by its
        // static type. This calls the matching handle further down rather than recursing into this
        // one.
        when (action) {
            is MapRoutePoiCloudAction.More -> {
                // Detail requests bypass the event channel and call the view model directly.
                model.requestPoiDetail(action.mapRoutePoi)
            }
            is MapRoutePoiCloudAction.StartRouteFindingWith -> {
                handle(action)
            }
            is MapRoutePoiCloudAction.StartRouteFindingWithPosition -> {
                handle(action)
            }
            is MapRoutePoiCloudAction.FindRouteWithGoogleMaps -> {
                handle(action)
            }
            is MapRoutePoiCloudAction.AddToFindRouteSketch -> Unit
        }
    }

    /**
     * The destination keeps the POI's name and uses its category photo as the icon, so the route
     * panel can label it. The position-only variant below cannot do this.
     */
    private fun handle(action: MapRoutePoiCloudAction.StartRouteFindingWith) {
        val destination = action.mapRoutePoi
            .let { mapRoutePoi ->
                SearchNavigationResult.CustomSearchResult(
                    mapRoutePoi.position,
                    mapRoutePoi.name,
                    icon = mapRoutePoi.categoryPhoto
                )
            }
        val event = FindRoutePanelDataDescription(
            startLocation = SearchNavigationResult.Location.MyLocation,
            destinationLocation = destination
        ).let { MainMapFeatureEvent.StartFindingRoute(it) }
        sendEvent(event)
    }

    private fun handle(action: MapRoutePoiCloudAction.StartRouteFindingWithPosition) {
        // A bare position becomes a Found location through LatLngAlt.create, with no name or icon
        // attached.
        val destination = SearchNavigationResult.Location.Found(LatLngAlt.create(action.position))
        val event = FindRoutePanelDataDescription(
            startLocation = SearchNavigationResult.Location.MyLocation,
            destinationLocation = destination
        ).let { MainMapFeatureEvent.StartFindingRoute(it) }
        sendEvent(event)
    }

    /**
     * Only the position is forwarded, and the event carries no route panel description.
     */
    private fun handle(action: MapRoutePoiCloudAction.FindRouteWithGoogleMaps) {
        val event = MainMapFeatureEvent.StartGoogleMaps(action.position)
        sendEvent(event)
    }

    /**
     * Launching per event keeps handle non-suspending. If scope is already cancelled, the
     * coroutine does not run its body and the event is dropped.
     */
    private fun sendEvent(event: MainMapFeatureEvent) {
        scope.launch {
            eventChannel.sendEvent(event)
        }
    }
}
