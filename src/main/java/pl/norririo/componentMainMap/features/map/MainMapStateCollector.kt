/*
 * Renders each MainMapState on the map. It first suspends until the Mapbox map and then its style
 * are available. It then draws the highlighted lines, the trail network, the find-route sketch
 * markers, the alternative route traces and the designated route.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.mapbox_engine.waitForStyle

internal class MainMapStateCollector(
    private val fragment: MainMapFragment
) : FlowCollector<MainMapState> {

    override suspend fun emit(state: MainMapState) {

        val mapboxMap = fragment.concreteMapView.waitForMapboxMap()
        val style = mapboxMap.waitForStyle()

        fragment.renderHighlightedLines(style, state.highlightedRenderLines)
        fragment.renderer.render(state.trailNetwork)
        fragment.findRouteMarkers.showMarkers(state.findRouteSketchPoints)
        fragment.designatedRouteDrawer.drawAlternativeRoutes(state.alternativeRoutes.map { it.trace })

        // When there is no designated route or it has no trace, the main trace is cleared instead
        // of being drawn.
        state.designatedRoute?.trace?.let {
            fragment.designatedRouteDrawer.draw(it)
        } ?: fragment.designatedRouteDrawer.clearMainTrace()
    }
}
