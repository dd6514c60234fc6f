package pl.norririo.treespot.featureWasteCollection.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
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
    private val repository: WasteCollectionRepository,
    private val favouriteTrashCanRepository: FavouriteTrashCanRepository,
    private val reminderRepository: WasteCollectionReminderRepository,
    private val alarmScheduler: AlarmScheduler
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    private val mutableResultData = Channel<WasteCollectionIntroViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData =
        MediatorLiveData<WasteCollectionIntroViewState>()

    val viewStateLiveData = mutableViewStateLiveData as LiveData<WasteCollectionIntroViewState>

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                WasteCollectionIntroViewState(),
                mutableResultData.asFlow(),
                action = ::mapResultToViewState
            )
        }
    }

    private fun mapResultToViewState(
        lastState: WasteCollectionIntroViewState,
        result: WasteCollectionIntroViewResult
    ): WasteCollectionIntroViewState = result.toViewState(lastState)

    fun load() {
        functionBlock.executeOnce("loadWasteCollectionIntro") {
            launch {
                mutableResultData.send(WasteCollectionIntroViewResult.Loading)
                try {
                    val data = repository.getTrashTypes()
                    mutableResultData.send(WasteCollectionIntroViewResult.Success(data))
                } catch (e: Throwable) {
                    mutableResultData.send(WasteCollectionIntroViewResult.Failure)
                }
            }
            launch {
                // Gathers the collection dates of every trash can, sorted by date
                favouriteTrashCanRepository.getFavouriteTrashCans().collect { value ->
                    mutableResultData.send(WasteCollectionIntroViewResult.Loading)
                    val data = mutableListOf<WasteCollectionDate>().apply {
                        value.forEach { trashCan ->
                            addAll(repository.getCollectionDatesForTrashCan(trashCan.id))
                        }
                    }.sortedBy { it.date }
                    mutableResultData.send(WasteCollectionIntroViewResult.UpdateWasteCollectionDates(data))
                }
            }
            launch {
                reminderRepository.getReminder().collect { reminder ->
                    mutableReminderViewState.postValue(ReminderViewResult(reminder))
                }
            }
        }
    }

    fun setReminderDate(daysBefore: Int, dayTime: Long) {
        launch {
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

    private val mutableReminderViewState = MutableLiveData<ReminderViewResult>()

    val reminderViewResult = mutableReminderViewState as LiveData<ReminderViewResult>

}
