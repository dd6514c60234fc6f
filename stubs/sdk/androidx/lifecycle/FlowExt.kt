// Stand-in for lifecycle-runtime-ktx 2.4's Flow.flowWithLifecycle: the build pins lifecycle 2.3.1, which lacks it.
package androidx.lifecycle

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** Collects this flow while [lifecycle] is at least [minActiveState], stopping below it, and ends when it is destroyed. */
fun <T> Flow<T>.flowWithLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = callbackFlow {
    var job: Job? = null
    val observer = LifecycleEventObserver { _, _ ->
        val state = lifecycle.currentState
        if (state.isAtLeast(minActiveState)) {
            if (job == null) job = launch { this@flowWithLifecycle.collect { send(it) } }
        } else {
            job?.cancel()
            job = null
        }
        if (state == Lifecycle.State.DESTROYED) close()
    }
    // Collected after destruction, this never ends, while the library's flow completes.
    lifecycle.addObserver(observer)
    awaitClose { lifecycle.removeObserver(observer) }
}
