/*
 * Suspending action that reports a changed route specification sketch and then starts or cancels
 * route finding. The sketch-changed event always goes out first. The sketch is then turned into a
 * final specification: a non-null result is stored on the view model and starts the search, while
 * null cancels it.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent

internal class FindRouteTopPanelViewModelOnStateChangedClosure(
    private val sketch: FindRouteSpecificationSketch,
    private val viewModel: FindRouteTopPanelViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEventsChannel.sendEvent(
            FindRouteTopPanelViewEvent.SpecificationSketchChanged(sketch)
        )

        // A null result means the cancel event is sent instead of the start event.
        val specification = sketch.asFinalSpecification()
        if(specification != null) {
            // The new specification is stored before the start event is sent, so it is already in
            // place when that event goes out.
            viewModel.lastSpecification = specification
            viewModel.mutableEventsChannel.sendEvent(
                FindRouteTopPanelViewEvent.StartFindingRoute(specification)
            )
        } else {
            // On cancel, lastSpecification keeps whatever value it had before.
            viewModel.mutableEventsChannel.sendEvent(FindRouteTopPanelViewEvent.CancelFindingRoute)
        }
    }

}
