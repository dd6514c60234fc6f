/*
 * Drives the waste collection intro screen. load sends the trash type request's progress and
 * outcome as results into a conflated channel, and starts favourite trash can and reminder loaders
 * in parallel. A coroutine launched at construction folds each result into the previous view
 * state, which is published through viewStateLiveData. Reminder edits write to the reminder
 * repository and then schedule or cancel the alarm. Reminder results have their own LiveData.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureWasteCollection.scheduler.AlarmScheduler

internal class WasteCollectionIntroViewModel(
    internal val repository: WasteCollectionRepository,
    internal val favouriteTrashCanRepository: FavouriteTrashCanRepository,
    internal val reminderRepository: WasteCollectionReminderRepository,
    private val alarmScheduler: AlarmScheduler
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Conflated: only the newest unread result is kept and send never suspends, so if Loading and
     * Success both arrive before the collector reads, only Success is seen.
     */
    internal val mutableResultData = Channel<WasteCollectionIntroViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData =
        MediatorLiveData<WasteCollectionIntroViewState>()

    val viewStateLiveData = mutableViewStateLiveData as LiveData<WasteCollectionIntroViewState>

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                WasteCollectionIntroViewState(),
                mutableResultData.asFlow(),
                mapper = ::mapResultToViewState
            )
        }
    }

    /**
     * The result itself derives the next state and is given the previous one to build from.
     */
    private fun mapResultToViewState(
        lastState: WasteCollectionIntroViewState,
        result: WasteCollectionIntroViewResult
    ): WasteCollectionIntroViewState = result.toViewState(lastState)

    fun load() {
        functionBlock.executeOnce("loadWasteCollectionIntro") {
            launch {
                mutableResultData.send(WasteCollectionIntroViewResult.Loading)
                // Any Throwable from getTrashTypes is turned into Failure, so an error still
                // replaces the Loading result.
                try {
                    val data = repository.getTrashTypes()
                    mutableResultData.send(WasteCollectionIntroViewResult.Success(data))
                } catch (e: Throwable) {
                    mutableResultData.send(WasteCollectionIntroViewResult.Failure)
                }
            }
            // Both loaders receive this view model and run in their own coroutines, independently
            // of whether the trash type request succeeds.
            launch { FavouriteTrashCansLoader(this@WasteCollectionIntroViewModel).load() }
            launch { ReminderLoader(this@WasteCollectionIntroViewModel).load() }
        }
    }

    fun setReminderDate(daysBefore: Int, dayTime: Duration) {
        launch {
            // Runs in sequence in one coroutine, so if addReminder throws, schedule is never
            // reached.
            reminderRepository.addReminder(daysBefore, dayTime)
            alarmScheduler.schedule()
        }
    }

    fun deleteReminder() {
        launch {
            reminderRepository.deleteReminder()
            alarmScheduler.cancel()
        }
    }

    /**
     * Internal so that other classes in this module can post to it; outside the module only the
     * read-only LiveData below is visible.
     */
    internal val mutableReminderViewState = MutableLiveData<ReminderViewResult>()

    val reminderViewResult = mutableReminderViewState as LiveData<ReminderViewResult>

}
