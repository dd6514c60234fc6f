/*
 * Collector that redraws markers for each navigation state, using a map drawer and a map engine
 * fixed at construction.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.map_engine.engine.MapEngine

internal class MainMapNavigationWidgetStartClosure3x2(
    private val mapDrawer: MapDrawer,
    private val engine: MapEngine<Bitmap>
) : FlowCollector<NavigationState> {
    override suspend fun emit(value: NavigationState) {
        // Each emitted state is rendered on the same engine instance.
        mapDrawer.renderMarkers(value, engine)
    }
}
