/*
 * Tests StateModel through a counter whose state is an Int starting at 0 and whose results add to
 * it. The first test emits results and checks both the reduced state and the result listener. The
 * second checks that an event reaches the one collector present when it is emitted and is gone for
 * a collector that comes later. Both tests clear the model when done.
 */
package pl.norririo.library.architecture.model

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.architecture.result.ViewResult

class StateModelTest {

    /**
     * The reducer: each Add turns the previous state into previousState + value.
     */
    private class Add(val value: Int) : ViewResult<Int> {
        override fun toViewState(previousState: Int) = previousState + value
    }

    private class CounterModel : StateModel<Int, Add, String>(0) {
        fun add(value: Int) = emitResult(Add(value))
        fun tell(event: String) = emitEvent(event)
    }

    init {
        // Set before any model exists; Unconfined runs work dispatched on it at once in the
        // caller's thread, so no main looper is needed and the checks right after add can read the
        // state.
        DispatcherProvider.Main = Dispatchers.Unconfined
    }

    @Test
    fun resultsReduceIntoStateAndReachTheListener() {
        val model = CounterModel()
        val heard = mutableListOf<Int>()
        model.resultListener = { heard += it.value }

        model.add(2)
        model.add(3)

        // 0 + 2 = 2, then 2 + 3 = 5; the listener gets each result in the order it was emitted.
        assertEquals(5, model.stateFlow.value)
        assertEquals(listOf(2, 3), heard)
        model.clear()
    }

    @Test
    fun eventReachesItsObserverOnceAndIsNotReplayedLater() = runBlocking {
        val model = CounterModel()
        val events = mutableListOf<String?>()
        // Started undispatched so the collector is subscribed before tell runs; take(1) ends the
        // collection after one event.
        val observer = launch(start = CoroutineStart.UNDISPATCHED) { model.eventFlow.take(1).toList(events) }

        model.tell("opened")
        observer.join()
        Thread.sleep(200)

        assertEquals(listOf("opened"), events)
        // A fresh collector gets nothing within 100 ms, and the null shows the consumed event is
        // not replayed.
        assertNull(withTimeoutOrNull(100) { model.eventFlow.first() })
        model.clear()
    }
}
