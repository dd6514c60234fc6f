/*
 * Derives map-facing data from the per-label search states in statesMap: visibility checks, a
 * position list, a route sketch and index-tagged positions. Only labels whose isVisible is true
 * count in the positions, the sketch and the indexed positions. A position exists only when the
 * selected result is Positionable. Every member is computed on each read from the read-only
 * properties, so a new copy of the state gives fresh values.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.PositionOnIndex
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.result.Positionable
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

data class FindRouteTopPanelViewState(
    val statesMap: Map<Int, SearchLabelState> = emptyMap(),
    val searchViewState: SearchViewState = SearchViewState.NotVisible,
    val panelState: FindRoutePanelState? = null
) {

    /**
     * True for an empty map, and stops at the first hidden label.
     */
    val allLabesVisible: Boolean
        get() {
            statesMap.forEach { if (!it.value.isVisible) return false }
            return true
        }

    val visibleCount get() = statesMap.count { it.value.isVisible }


    val positions: List<LatLng>
        get() = statesMap.filter { it.value.isVisible }
            .mapNotNull { (it.value.selectedResult as? Positionable)?.position }

    val sketch: FindRouteSpecificationSketch
        get() {
            var nullIndex = 0
            var index = 0
            // A point's index counts every visible label before it, with or without a position.
            // For example, visible A (set), B (none) and C (set) give indexes 0 and 2 and a null
            // count of 1.
            return statesMap.mapNotNull {
                if (it.value.isVisible) {
                    val position = it.value.getPosition()
                    if (position == null) {
                        nullIndex += 1
                        null
                    } else {
                        FindRouteSketchPoint(
                            RoutingPoint(
                                position = position,
                                type = RoutingPointOrigin.MAP
                            ),
                            index = index + nullIndex
                        ).also {
                            index += 1
                        }
                    }
                } else null
            }.let { FindRouteSpecificationSketch(it, nullIndex) }
        }

    private fun SearchLabelState?.getPosition(): LatLng? =
        this?.selectedResult.let { it as? Positionable }?.position


    /**
     * Walks sortedIds in order. Unknown or hidden ids take no index, while a visible label without
     * a position still takes one with a null position. So [3, 1, 2], with 1 hidden and 2 unplaced,
     * gives (0, position of 3) and (1, null).
     */
    fun getIndexedPositions(sortedIds: List<Int>): List<PositionOnIndex> {
        val positions = mutableListOf<PositionOnIndex>()
        var indexCounter = 0
        sortedIds
            .forEach { id ->
                val state = statesMap[id]
                if (state?.isVisible == true) {
                    PositionOnIndex(
                        indexCounter++,
                        state.selectedResult?.let { (it as? Positionable)?.position })
                        .also { positions += it }
                }
            }
        return positions
    }


}
