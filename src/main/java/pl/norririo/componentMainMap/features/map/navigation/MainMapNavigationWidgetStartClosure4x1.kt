/*
 * Collector that hands each navigation view state to the widget's renderSoundState, so sound state
 * is rendered again on every emission.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewState

internal class MainMapNavigationWidgetStartClosure4x1(
    private val widget: MainMapNavigationWidget
) : FlowCollector<AndroidNavigationViewState> {
    override suspend fun emit(value: AndroidNavigationViewState) {
        widget.renderSoundState(value)
    }
}
