/*
 * Hands each collected MainMapHudState to the fragment's renderState, so every state the flow
 * emits reaches the view.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapHudFragmentObserveModelClosure2x1(private val fragment: MainMapHudFragment) : FlowCollector<MainMapHudState> {

    override suspend fun emit(state: MainMapHudState) {
        fragment.renderState(state)
    }
}
