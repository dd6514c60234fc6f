package pl.norririo.library.mvvm.architecture.flow

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider

/** Every element received from the channel, each one to a single collector. */
fun <T> ReceiveChannel<T>.asFlow(): Flow<T> = receiveAsFlow()

/**
 * Sets [initialState], then folds every element of [source] into the last state with [mapper] and sets the result,
 * on the main dispatcher. Suspends for as long as [source] emits.
 */
suspend fun <State, Result> MutableLiveData<State>.scanMapFlow(
    initialState: State,
    source: Flow<Result>,
    mapper: suspend (State, Result) -> State,
) = withContext(DispatcherProvider.Main) {
    var state = initialState
    value = state
    source.collect { result ->
        state = mapper(state, result)
        value = state
    }
}

@JvmName("scanMapFlowInto")
suspend fun <State, Result> scanMapFlow(
    liveData: MutableLiveData<State>,
    initialState: State,
    source: Flow<Result>,
    mapper: suspend (State, Result) -> State,
) = liveData.scanMapFlow(initialState, source, mapper)
