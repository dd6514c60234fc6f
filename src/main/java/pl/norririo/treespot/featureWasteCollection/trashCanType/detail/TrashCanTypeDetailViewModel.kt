/*
 * Drives the trash can type detail screen. load fetches a type from the repository and sends
 * results into a channel: Loading first, then Success or Failure. A coroutine started in init
 * passes scanMapFlow the default state, that channel as a flow and mapResultToViewState as its
 * mapper, so each result is folded into the previous state and written to the exposed LiveData.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

class TrashCanTypeDetailViewModel(
    private val repository: WasteCollectionRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Conflated, so send never suspends and a slow reader sees only the newest result; for
     * example, Loading can be replaced by Success before it is mapped.
     */
    private val mutableResultData = Channel<TrashCanTypeDetailViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData = MediatorLiveData<TrashCanTypeDetailViewState>()
    val viewStateLiveData: LiveData<TrashCanTypeDetailViewState> = mutableViewStateLiveData

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                initialState = TrashCanTypeDetailViewState(),
                source = mutableResultData.asFlow(),
                mapper = ::mapResultToViewState
            )
        }
    }

    private fun mapResultToViewState(
        lastState: TrashCanTypeDetailViewState,
        result: TrashCanTypeDetailViewResult
    ): TrashCanTypeDetailViewState {
        return result.toViewState(lastState)
    }


    /**
     * A null id, or a null type from the repository, throws at !! inside the try, so either case
     * ends as Failure instead of crashing.
     */
    fun load(id: TrashCanTypeId?) {
        functionBlock.executeOnce("loadTrashCanTypeDetail") {
            launch {
                // Sent before the fetch so the screen drops any earlier success or error while the
                // new load runs.
                mutableResultData.send(TrashCanTypeDetailViewResult.Loading)

                try {
                    val type = repository.getTrashType(id!!)!!
                    mutableResultData.send(TrashCanTypeDetailViewResult.Success(type))
                } catch (e: Throwable) {
                    mutableResultData.send(TrashCanTypeDetailViewResult.Failure)
                }
            }
        }
    }
}
