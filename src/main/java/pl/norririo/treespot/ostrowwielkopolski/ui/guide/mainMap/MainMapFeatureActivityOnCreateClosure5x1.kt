/*
 * Flow collector that feeds each emitted Boolean to the activity's renderNavigationState, making
 * one call per value.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapFeatureActivityOnCreateClosure5x1(
  private val activity: MainMapFeatureActivity,
) : FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean) = activity.renderNavigationState(value)
}
