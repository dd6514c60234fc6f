/*
 * Collector that forwards each emitted Boolean to the widget's renderNavigationState, one call per
 * value, in emission order.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapNavigationWidgetStartClosure2x1(
    private val widget: MainMapNavigationWidget
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        widget.renderNavigationState(value)
    }
}
