/*
 * Turns a PoiMarkersEvent.NavigateToPoint into a request to find a route from the user's own
 * location to that point, then sends it on the view model's event channel. The object is a
 * suspending function of a CoroutineScope, so it runs only when invoked inside a coroutine. The
 * scope argument is unused.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription

internal class MainMapAndroidViewModelResolveEventsClosure4(
    private val event: Any?,
    private val model: MainMapAndroidViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // event is held as Any?, so this cast throws ClassCastException for any other event type.
        // On success it smart-casts event for the lines below.
        event as PoiMarkersEvent.NavigateToPoint
        // The destination is labelled with its own coordinates formatted as geographic text, since
        // the point carries no other name here.
        MainMapFeatureEvent.StartFindingRoute(
            FindRoutePanelDataDescription(
                SearchNavigationResult.Location.MyLocation,
                destinationLocation = SearchNavigationResult.CustomSearchResult(
                    position = event.item.position,
                    name = event.item.position.toGeographicCoordinateFormat()
                )
            )
        ).also { model.eventChannel.sendEvent(it) }
    }
}
