/*
 * Passes every collected MainMapHudEvents value straight to the fragment's resolveEvent, with no
 * filtering or mapping of its own.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapHudFragmentObserveModelClosure1x1(private val fragment: MainMapHudFragment) : FlowCollector<MainMapHudEvents> {

    override suspend fun emit(events: MainMapHudEvents) {
        fragment.resolveEvent(events)
    }
}
