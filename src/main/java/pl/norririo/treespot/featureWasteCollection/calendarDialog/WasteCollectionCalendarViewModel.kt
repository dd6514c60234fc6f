/*
 * Loads the collection dates for one trash can and exposes them as calendar view state. load sends
 * results into a channel: Loading first, then either Success with the dates and the selected date,
 * or Failure if the repository call throws. A null id also ends in Failure. In init the channel is
 * turned into a flow and passed to scanMapFlow on the mediator LiveData, together with a default
 * state and mapResultToViewState. Observers read the outcome through viewStateLiveData.
 */
package pl.norririo.treespot.featureWasteCollection.calendarDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

class WasteCollectionCalendarViewModel(private val repository: WasteCollectionRepository) :
    BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Conflated, so a result not yet received is replaced by the next one sent; a slow collector
     * may see Success without the Loading before it.
     */
    private val mutableResultData: Channel<WasteCollectionCalendarViewResult> =
        Channel(Channel.CONFLATED)

    private val mutableViewStateLiveData = MediatorLiveData<WasteCollectionCalendarViewState>()

    val viewStateLiveData: LiveData<WasteCollectionCalendarViewState> = mutableViewStateLiveData

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                WasteCollectionCalendarViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * Each result is applied on top of the previous state, so fields a result does not set carry
     * over.
     */
    private fun mapResultToViewState(
        lastState: WasteCollectionCalendarViewState,
        result: WasteCollectionCalendarViewResult
    ): WasteCollectionCalendarViewState {
        return result.toViewState(lastState)
    }

    fun load(id: TrashCanId?, selectedDate: Date?) {
        functionBlock.executeOnce(TAG_LOAD_VIEW_DATA) {
            launch {
                mutableResultData.send(WasteCollectionCalendarViewResult.Loading)
                try {
                    // A null id throws here and is caught below, so it ends in Failure rather than
                    // a crash.
                    val collectionDates = repository.getCollectionDatesForTrashCan(id!!)
                    mutableResultData.send(WasteCollectionCalendarViewResult.Success(selectedDate, collectionDates))

                } catch (e: Throwable) {
                    mutableResultData.send(WasteCollectionCalendarViewResult.Failure)
                }

            }
        }
    }

    companion object {
        private const val TAG_LOAD_VIEW_DATA = "loadWasteCollectionCalendar"

    }

}
