/*
 * Checks the MVVM helpers on a small counter view model inside a Robolectric activity. The tests
 * cover results folded into state, start running doStart once, cancellation when the activity is
 * destroyed, one-shot events, debounced and de-duplicated LiveData, folding a channel into
 * LiveData, and the once-per-tag function block. Coroutines run on the Main dispatcher, so each
 * test drains the main looper before reading values.
 */
package pl.norririo.library.mvvm

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.net.UnknownHostException
import java.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.debounce
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel

@RunWith(RobolectricTestRunner::class)
class CoroutineViewModelTest {

    data class CounterState(val count: Int = 0)

    /**
     * Worked: from count 2, Added(3) gives count 5.
     */
    class Added(private val amount: Int) : ViewResult<CounterState> {
        override fun toViewState(previousState: CounterState) = previousState.copy(count = previousState.count + amount)
    }

    class CounterViewModel : CoroutineViewModel() {

        /**
         * Each Added set here is applied to the current state by scanMap.
         */
        private val resultData = MutableLiveData<Added>()
        private val mutableStateData = MediatorLiveData<CounterState>()
        val stateData: LiveData<CounterState> = mutableStateData

        private val mutableEffectData = MutableLiveData<LifecycledObject<String>>()
        val effectData: LiveData<LifecycledObject<String>> = mutableEffectData

        /**
         * Bound to this view model, so it is expected to stop being active together with it.
         */
        val widgetModel = object : BaseWidgetModel(this) {}
        /**
         * Counts doStart calls, to see whether repeated start calls reach it.
         */
        var starts = 0

        init {
            // The seed CounterState() is emitted first, which is where the leading 0 in the
            // observed states comes from.
            mutableStateData.scanMap(CounterState(), resultData) { state, result -> result.toViewState(state) }
        }

        override fun doStart() {
            starts++
        }

        /**
         * Runs in the view model's scope, so after the view model is cleared the change never
         * arrives.
         */
        fun add(amount: Int) = launch { resultData.changeValue(Added(amount)) }

        fun tell(message: String) = mutableEffectData.postEvent(message)
    }

    private val activityController = Robolectric.buildActivity(ComponentActivity::class.java)
    private lateinit var activity: ComponentActivity
    private lateinit var viewModel: CounterViewModel

    @Before
    fun setUp() {
        // Pointing the provider's Main at Dispatchers.Main sends launches to the main looper,
        // which idle() then runs.
        DispatcherProvider.Main = Dispatchers.Main
        activity = activityController.setup().get()
        // Scoped to the activity, so destroying the activity clears this view model.
        viewModel = ViewModelProvider(activity).get(CounterViewModel::class.java)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun resultsReachTheObservedStateUntilTheViewModelIsCleared() {
        val states = mutableListOf<Int>()
        viewModel.stateData.observeSkipNull(activity) { states += it.count }
        viewModel.start()
        // The second start is expected not to run doStart again.
        viewModel.start()

        viewModel.add(2)
        viewModel.add(3)
        idle()

        // 0 comes from the seed, then 0 + 2 = 2 and 2 + 3 = 5.
        assertEquals(listOf(0, 2, 5), states)
        assertEquals(1, viewModel.starts)

        // A full destroy, not a configuration change, so the view model is cleared and its scope
        // cancelled; the later add is dropped and the count stays at 5.
        activityController.pause().stop().destroy()
        viewModel.add(4)
        idle()

        assertEquals(Lifecycle.State.DESTROYED, viewModel.lifecycle.currentState)
        assertFalse(viewModel.isActive || viewModel.widgetModel.isActive)
        assertEquals(5, viewModel.stateData.value?.count)
    }

    @Test
    fun eventIsTakenByTheFirstObserverOnly() {
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        viewModel.effectData.observeEvent(activity) { first += it }

        viewModel.tell("saved")
        idle()
        // Registered after the event was handled; LiveData replays its last value to a new
        // observer, but the event is already taken.
        viewModel.effectData.observeEvent(activity) { second += it }

        assertEquals(listOf("saved"), first)
        assertEquals(emptyList<String>(), second)
    }

    @Test
    fun debounceDeliversOnlyTheLastValueOfABurst() {
        val source = MutableLiveData<Int>()
        val delivered = mutableListOf<Int>()
        source.debounce(viewModel, 50.milliseconds).observe(activity) { delivered += it }

        // Worked: 1 and 2 arrive at 0 ms and 3 at 30 ms, which restarts the 50 ms wait; the wait
        // ends at 80 ms, inside the next 60 ms of idling, so only 3 is delivered.
        source.value = 1
        source.value = 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        source.value = 3
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))

        assertEquals(listOf(3), delivered)
    }

    @Test
    fun stateObserverSkipsNullsAndRepeatedStates() {
        val source = MutableLiveData<String?>()
        val rendered = mutableListOf<String>()
        source.observeStateSkipNull(activity) { rendered += it }

        // The null is skipped and the second a equals the last rendered state, so only a and b are
        // drawn.
        listOf("a", null, "a", "b").forEach { source.value = it }

        assertEquals(listOf("a", "b"), rendered)
    }

    @Test
    fun channelResultsFoldIntoTheLiveData() {
        // Unlimited capacity lets trySend succeed before anything collects.
        val results = Channel<Int>(Channel.UNLIMITED)
        val state = MutableLiveData<Int>()
        // Worked: 10 + 1 + 2 = 13.
        viewModel.launch { state.scanMapFlow(10, results.asFlow()) { sum, value -> sum + value } }

        results.trySend(1)
        results.trySend(2)
        idle()

        assertEquals(13, state.value)
    }

    @Test
    fun functionBlockRunsATagOnceUnlessItFailed() {
        val block = LoggingFunctionBlock()
        var runs = 0

        // The second call with the same tag is skipped.
        block.executeOnce("load") { runs++ }
        block.executeOnce("load") { runs++ }
        // A run that throws does not mark its tag, so the next fail call runs, giving 2 runs in
        // all.
        runCatching { block.executeOnce("fail") { error("offline") } }
        block.executeOnce("fail") { runs++ }

        assertEquals(2, runs)
        // An unknown host counts as no internet connection; an illegal state does not.
        assertTrue(RequestFailure(UnknownHostException()).noInternetConnection)
        assertFalse(RequestFailure(IllegalStateException()).noInternetConnection)
    }
}
