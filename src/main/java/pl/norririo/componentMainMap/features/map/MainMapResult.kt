/*
 * Defines the steps that turn one MainMapState into the next: each result's toViewState returns a
 * copy of the old state with only its own fields changed. Route results move traces between the
 * designated slot and the alternatives, and trail network results restyle the network or derive
 * highlights from it.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedAppTrips
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.fromAndroidColor
import pl.norririo.library.trailNetwork.TrailNetwork
import routing.core.type.RouteType

sealed class MainMapResult: ViewResult<MainMapState> {
    class TrailNetworkLoaded(val trail: TrailNetwork): MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(trailNetwork = trail)
        }
    }

    /**
     * Clears the sketch points and both route slots together, which makes hasFindingRouteElements
     * false.
     */
    object ClearFindingRouteElements: MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState =
            oldState.copy(
                findRouteSketchPoints = emptyList(),
                designatedRoute = null,
                alternativeRoutes = emptyList()
            )

    }

    /**
     * Swaps in a copy of the network drawn in gray at half width; if no network is loaded, the
     * field stays null.
     */
    object ReduceFocusOnTrailNetwork : MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState =
            oldState.copy(
                trailNetwork = oldState.trailNetwork?.reducedFocus(
                    reduceFocusAlgorithm = CustomReduceStyleAlgorithm(
                        color = Color.fromAndroidColor(android.graphics.Color.GRAY),
                        widthModifier = 0.5f
                    )
                )
            )
    }

    object RemoveHighlight: MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(
                highlightedRenderLines = emptyList()
            )
        }
    }

    class FindRouteSketchPoints(val points: List<FindRouteSketchPoint>): MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState =
            oldState.copy(findRouteSketchPoints = points)
    }

    class ChangeNavigationType(private val navigationType: RouteType): MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState {
            // Pools the designated trace and the alternatives, then promotes the first trace of
            // the requested type. For example, designated A with alternatives [B, C], requesting
            // C's type, gives designated C with alternatives [A, B]. If nothing matches, the
            // designated slot becomes null; extra traces of the same type are dropped because the
            // filter removes every match.
            val allTraces =
                oldState.designatedRoute?.let {
                    // The designated trace goes first, so it wins over an alternative of the same
                    // type.
                    listOf(it) + oldState.alternativeRoutes
                } ?: oldState.alternativeRoutes

            return oldState.copy(
                designatedRoute = allTraces.firstOrNull { it.navigationType == navigationType },
                alternativeRoutes = allTraces.filter { it.navigationType != navigationType }
            )
        }
    }

    class NewDesignatedRoute(
        private val trace: NavigationTypeTrace,
        private val alternativeTraces: List<NavigationTypeTrace>
    ) : MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState =
            oldState.copy(designatedRoute = trace, alternativeRoutes = alternativeTraces)
    }

    class HighlightOnTrailNetwork(selectedTrips: SelectedAppTrips) : MainMapResult() {
        private val selectedTripIds = selectedTrips.trips.map { it.id.rawValue }
        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(
                highlightedRenderLines = oldState.trailNetwork?.onlyHighlighted({
                    it.relatedId in selectedTripIds
                })?.getRenderLines() ?: emptyList()
            )
        }
    }
}
