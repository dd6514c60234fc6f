/*
 * Flow collector for FindRouteTopPanelViewEvent values from the route top panel. Each value goes,
 * in emission order, to the activity's resolveEvent that takes this type.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent

internal class MainMapFeatureActivityOnCreateClosure3x1(
  private val activity: MainMapFeatureActivity,
) : FlowCollector<FindRouteTopPanelViewEvent> {

  /**
   * The activity is the receiver of the call.
   */
  override suspend fun emit(value: FindRouteTopPanelViewEvent): Unit = with(activity) {
    resolveEvent(value)
  }
}
