/*
 * Collects padding requests per PaddingKey and lets each key observe the summed paddings requested
 * by keys with a lower priority number. Requests and releases run on the lifecycle scope as
 * copy-and-emit updates to one shared state flow, and each observer recomputes its sum on every
 * emission.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PaddingsRepository(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val keyMap: Map<PaddingKey, Int>
) {

    private val requestsFlow = MutableStateFlow<Map<PaddingKey, ExternalPaddings>>(HashMap())

    /**
     * Works on a copy so the emitted map is a new object; mutating the current instance in place
     * would compare equal and never reach collectors.
     */
    private suspend fun updateRequests(update: (MutableMap<PaddingKey, ExternalPaddings>) -> (Unit)) {
        val map = requestsFlow.value.toMutableMap()
        update(map)
        requestsFlow.emit(map)
    }

    fun requestAdditional(paddings: ExternalPaddings, key: PaddingKey) {
        // Unknown keys fail here at once, before any coroutine is launched.
        require(keyMap.keys.contains(key)) { "Unknown key" }

        lifecycleCoroutineScope.launchWhenCreated {
            updateRequests { map ->
                map[key] = paddings
            }
        }
    }

    fun release(key: PaddingKey) {
        lifecycleCoroutineScope.launchWhenCreated {
            updateRequests { map ->
                map.remove(key)
            }
        }
    }

    //sums only paddings requested by keys with a lower priority value than the given key
    fun observeFor(key: PaddingKey): Flow<ExternalPaddings> {
        val priority = requireNotNull(keyMap[key]) { "Unknown key $key" }

        // Strictly lower only: with priorities A=0, B=1, C=1, observing B sums A alone, never C.
        val moreImportantKeys = keyMap.filter { it.value < priority }.keys
        val flow = requestsFlow

        return flow.map { map ->
            map.filterKeys { requestKey -> moreImportantKeys.contains(requestKey) }
                .values
                .fold(ExternalPaddings()) { total, paddings -> total + paddings }
        }.distinctUntilChanged()
    }
}
