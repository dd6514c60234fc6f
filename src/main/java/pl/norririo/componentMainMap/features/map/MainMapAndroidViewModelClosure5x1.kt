/*
 * Forwards each non-null flow value to the view model's resolveEvents; a null value returns early
 * and is dropped.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapAndroidViewModelClosure5x1(
    private val model: MainMapAndroidViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
       model.resolveEvents(value ?: return);
    }
}
