/*
 * Holds the map screen's immutable state with empty defaults, which the MainMapResult results
 * replace by copying.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine

data class MainMapState(
    val findRouteSketchPoints: List<FindRouteSketchPoint> = emptyList(),
    val designatedRoute: NavigationTypeTrace? = null,
    val alternativeRoutes: List<NavigationTypeTrace> = emptyList(),
    val trailNetwork: TrailNetwork? = null,
    val highlightedRenderLines: List<RenderLine> = emptyList()
) {
    /**
     * True once a route is designated or any sketch point exists; alternatives alone do not count.
     */
    fun hasFindingRouteElements() = designatedRoute != null || findRouteSketchPoints.isNotEmpty()
}
