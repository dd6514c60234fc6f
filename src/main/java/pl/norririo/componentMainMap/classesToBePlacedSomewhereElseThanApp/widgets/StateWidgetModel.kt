package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel

//okropna nazwa chyba
abstract class StateWidgetModel<State, Result : ViewResult<State>, Event>(defaultState: State, lifecycleOwner: LifecycleOwner) :
    BaseWidgetModel(lifecycleOwner) {

    //state sie zmiena i z tym moze byc kilka problemow, ale postaram sie o tym pomyslec pozniej
    protected val mutableStateFlow = MutableStateFlow(defaultState)
    val stateFlow = mutableStateFlow as StateFlow<State>

    protected val mutableEventChannel = EventChannel<Event>()
    val eventFlow: Flow<Event> = mutableEventChannel.asFlow()

    //na razie WidgetModel jest jednorazowego uzytku to pamietac o tym, zeby to co tu jest dalo sie zresetowac
    protected val resultChannel = Channel<Result>()

    init {
        // Results are reduced one at a time in this single coroutine, so each toViewState call
        // sees the state left by the previous result.
        launch {
            resultChannel.consumeAsFlow().collect { result ->
                newResult(result)
                mutableStateFlow.emit(result.toViewState(stateFlow.value))
            }
        }
    }

    open fun newResult(result: Result) {}

    suspend fun sendResult(result: Result) {
        // The channel has no buffer, so this suspends until the collector takes the result.
        resultChannel.send(result)
    }

    suspend fun sendEvent(event: Event) {
        mutableEventChannel.sendEvent(event)
        // newEvent is called only after sendEvent returns.
        newEvent(event)
    }

    open fun newEvent(event: Event) {}
}
