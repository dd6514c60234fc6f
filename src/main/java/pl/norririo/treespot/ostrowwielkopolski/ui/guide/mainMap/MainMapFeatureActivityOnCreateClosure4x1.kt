/*
 * Flow collector for AppFindRouteTopPanelEvent values. Each one is handed, in arrival order, to
 * the activity's matching resolveEvent.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent

internal class MainMapFeatureActivityOnCreateClosure4x1(
  private val activity: MainMapFeatureActivity,
) : FlowCollector<AppFindRouteTopPanelEvent> {

  /**
   * with(activity) puts the activity in scope for the call.
   */
  override suspend fun emit(value: AppFindRouteTopPanelEvent): Unit = with(activity) {
    resolveEvent(value)
  }
}
