/*
 * Forwards each MapRouteWidgetEvent collected from a flow to the fragment's resolveEvent, one call
 * per emitted value, in emission order.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent

internal class MainMapHudFragmentObserveMapModelClosure1x1(private val fragment: MainMapHudFragment) : FlowCollector<MapRouteWidgetEvent> {

    override suspend fun emit(event: MapRouteWidgetEvent) {
        fragment.resolveEvent(event)
    }
}
