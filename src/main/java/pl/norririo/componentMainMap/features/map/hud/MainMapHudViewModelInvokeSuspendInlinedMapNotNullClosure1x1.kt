/*
 * Adapts a flow of nullable map results into a non-null flow, forwarding each non-null item to the
 * collector in source order and dropping nulls.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MainMapHudViewModelInvokeSuspendInlinedMapNotNullClosure1x1(
    private val source: Flow<MainMapViewResult?>
) : Flow<MainMapViewResult> {
    override suspend fun collect(collector: FlowCollector<MainMapViewResult>) {
        source.collect { item ->
            if (item != null) {
                collector.emit(item)
            }
        }
    }
}
