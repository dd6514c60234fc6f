/*
 * Collects MainMapEvent values and passes each one to the fragment's resolveEvent overload for
 * that type, in the order they arrive.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.MainMapEvent

internal class MainMapHudFragmentObserveMapModelClosure2x1(private val fragment: MainMapHudFragment) :
    FlowCollector<MainMapEvent> {

    override suspend fun emit(event: MainMapEvent) {
        fragment.resolveEvent(event)
    }
}
