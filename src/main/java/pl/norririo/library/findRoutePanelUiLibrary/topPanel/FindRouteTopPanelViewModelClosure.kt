/*
 * Wraps the view model so that its state reducer can be passed anywhere a function from the
 * current state and a result to the next state is expected, with each call forwarded to the view
 * model.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState

// Reference to FindRouteTopPanelViewModel.mapResultToState
internal class FindRouteTopPanelViewModelClosure(
    private val receiver: FindRouteTopPanelViewModel
): (
    FindRouteTopPanelViewState,
    FindRouteTopPanelViewResult
) -> FindRouteTopPanelViewState {

    override fun invoke(
        state: FindRouteTopPanelViewState,
        result: FindRouteTopPanelViewResult
    ): FindRouteTopPanelViewState {
        // Nothing is kept here, so the returned state comes only from the view model and one
        // instance can serve every result.
        return receiver.mapResultToState(state, result)
    }

}
