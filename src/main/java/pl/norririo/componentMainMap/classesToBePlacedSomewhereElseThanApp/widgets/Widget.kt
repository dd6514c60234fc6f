/*
 * Drives rendering from a StateWidgetModel: startRendering launches one collector that renders
 * states and one that resolves events, both in the caller's scope, then calls the start hook.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.result.ViewResult

abstract class Widget<State, Result : ViewResult<State>, Event>(
    protected val widgetModel: StateWidgetModel<State, Result, Event>
) {
    val eventFlow = widgetModel.eventFlow

    fun startRendering(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // A state is skipped when statesAreEquivalent matches it to the last rendered one;
            // StateFlow already drops equal values, so an override can only skip more.
            widgetModel.stateFlow.distinctUntilChanged { old, new ->
                statesAreEquivalent(old, new)
            }
                .collect {
                    it.renderState()
                }
        }
        coroutineScope.launch {
            // Events are handled one at a time, and each resolveEvent finishes before the next
            // event is collected.
            widgetModel.eventFlow.collect {
                it.resolveEvent()
            }
        }
        start(coroutineScope)
    }

    open fun statesAreEquivalent(state: State, newState: State): Boolean = state == newState

    protected open fun start(coroutineScope: CoroutineScope) {

    }

    abstract suspend fun State.renderState()
    open suspend fun Event.resolveEvent() {}
}
