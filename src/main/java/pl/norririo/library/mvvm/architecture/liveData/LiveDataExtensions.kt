package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.architecture.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject

/** Calls [onChanged] with every value that is not null while [owner] is at least started. */
fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, onChanged: (T & Any) -> Unit) =
    observe(owner) { value -> value?.let(onChanged) }

@JvmName("observeSkipNullOf")
fun <T> observeSkipNull(liveData: LiveData<T>, owner: LifecycleOwner, onChanged: (T & Any) -> Unit) =
    liveData.observeSkipNull(owner, onChanged)

/** Calls [onEvent] with each posted event once: the first observer to see it takes it. */
fun <T> LiveData<LifecycledObject<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) =
    observe(owner) { event -> event?.getObject()?.let(onEvent) }

@JvmName("observeEventOf")
fun <T> observeEvent(liveData: LiveData<LifecycledObject<T>>, owner: LifecycleOwner, onEvent: (T) -> Unit) =
    liveData.observeEvent(owner, onEvent)

/** Posts [event] (from any thread) to be taken once by [observeEvent]. */
fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(event: T) =
    postValue(ClearLifecycledObject(event))

@JvmName("postEventTo")
fun <T> postEvent(liveData: MutableLiveData<LifecycledObject<T>>, event: T) = liveData.postEvent(event)

/** Sets [value] on the main dispatcher; unlike postValue, values changed one after another are all delivered. */
suspend fun <T> MutableLiveData<T>.changeValue(value: T) =
    withContext(DispatcherProvider.Main) { this@changeValue.value = value }

@JvmName("changeValueOf")
suspend fun <T> changeValue(liveData: MutableLiveData<T>, value: T) = liveData.changeValue(value)

/** Sets [initialState], then folds every value of [source] into the last state with [mapper]. */
fun <State, Result> MediatorLiveData<State>.scanMap(
    initialState: State,
    source: LiveData<Result>,
    mapper: (State, Result) -> State,
) {
    var state = initialState
    value = state
    addSource(source) { result ->
        state = mapper(state, result)
        value = state
    }
}

@JvmName("scanMapInto")
fun <State, Result> scanMap(
    liveData: MediatorLiveData<State>,
    initialState: State,
    source: LiveData<Result>,
    mapper: (State, Result) -> State,
) = liveData.scanMap(initialState, source, mapper)

/** The values of this LiveData, each one only once no newer value came for [duration]. */
fun <T> LiveData<T>.debounce(scope: CoroutineScope, duration: Duration = 50.milliseconds): LiveData<T> {
    val debounced = MediatorLiveData<T>()
    var pending: Job? = null
    debounced.addSource(this) { value ->
        pending?.cancel()
        pending = scope.launch(DispatcherProvider.Main) {
            delay(duration)
            debounced.value = value
        }
    }
    return debounced
}
