/*
 * Flow collector that passes each MainMapFeatureEvent, one at a time, to the activity's
 * resolveEvent that accepts this type.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent

internal class MainMapFeatureActivityOnCreateClosure2x1(
  private val activity: MainMapFeatureActivity,
) : FlowCollector<MainMapFeatureEvent> {

  /**
   * with(activity) makes the activity the receiver of the call.
   */
  override suspend fun emit(value: MainMapFeatureEvent) = with(activity) {
    resolveEvent(value)
  }
}
