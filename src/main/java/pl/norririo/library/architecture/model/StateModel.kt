/*
 * Keeps a view state that is changed only by reducing results, plus a separate event stream. Each
 * result goes into a shared flow; a collector launched at construction folds it into the state
 * with toViewState, then calls newResult and resultListener in that order. Events go through
 * EventChannel, bypassing the state.
 */
package pl.norririo.library.architecture.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.architecture.result.ViewResult

abstract class StateModel<State, Result : ViewResult<State>, Event>(defaultState: State) : Model() {

    protected val mutableStateFlow: MutableStateFlow<State> = MutableStateFlow(defaultState)
    val stateFlow: StateFlow<State> = mutableStateFlow

    val mutableEventChannel = EventChannel<Event>()
    val eventFlow: Flow<Event?> = mutableEventChannel.asFlow()

    protected val mutableResultFlow: MutableSharedFlow<Result> = MutableSharedFlow()
    val resultFlow: SharedFlow<Result?> = mutableResultFlow
    /**
     * Invoked on the collector after the state already reflects the result.
     */
    var resultListener: ((Result) -> Unit)? = null

    init {
        // Reduces every emitted result into the current state, then notifies the hook and listener.
        launch {
            mutableResultFlow.mapNotNull { it }
                .collect { result ->
                    mutableStateFlow.emit(result.toViewState(stateFlow.value))
                    newResult(result)
                    resultListener?.invoke(result)
                }
        }
    }

    /**
     * Fire-and-forget; sendResult is the suspending form.
     */
    protected fun emitResult(result: Result) {
        launch { mutableResultFlow.emit(result) }
    }

    protected fun emitEvent(event: Event) {
        launch { mutableEventChannel.sendEvent(event) }
    }

    /**
     * Subclass hook, called after the state update for each result.
     */
    protected open fun newResult(result: Result) {

    }

    suspend fun sendResult(result: Result) {
        mutableResultFlow.emit(result)
    }

    suspend fun sendEvent(event: Event) {
        mutableEventChannel.sendEvent(event)
    }
}
