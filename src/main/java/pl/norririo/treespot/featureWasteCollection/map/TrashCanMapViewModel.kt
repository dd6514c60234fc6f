/*
 * Loads trash cans from the repository and folds each step into view state. Results go into a
 * conflated channel, and scanMapFlow reduces them against the previous state through each result's
 * toViewState, posting the outcome to the LiveData. The shown list always comes from applying
 * modifiers to fullList, so load and query both reuse getList.
 */
package pl.norririo.treespot.featureWasteCollection.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanModifier
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanModifierHandler
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

class TrashCanMapViewModel(
    private val repository: WasteCollectionRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    private var fullList = listOf<TrashCan>()
    private val modifiers = mutableListOf<TrashCanModifier>()

    /**
     * Conflated, so a collector that falls behind sees only the latest result; a Loading followed
     * at once by a Success may surface only the Success.
     */
    private val mutableResultData = Channel<TrashCanMapViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData = MediatorLiveData<TrashCanMapViewState>()

    val viewStateLiveData: LiveData<TrashCanMapViewState> = mutableViewStateLiveData

    private fun mapResultToViewState(
        lastState: TrashCanMapViewState,
        result: TrashCanMapViewResult
    ) =
        result.toViewState(lastState)

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                initialState = TrashCanMapViewState(),
                source = mutableResultData.asFlow(),
                mapper = ::mapResultToViewState
            )
        }
        // Every computed list starts with this name sort, before any modifier added by query.
        modifiers.add(TrashCanModifier.Sort.Name(true))
    }

    fun load() {
        functionBlock.executeOnce("loadTrashCanMap") {
            launch {
                mutableResultData.send(TrashCanMapViewResult.Loading)
                try {
                    fullList = repository.getTrashCans()
                    mutableResultData.send(TrashCanMapViewResult.Success(getList()))
                } catch (e: Throwable) {
                    mutableResultData.send(TrashCanMapViewResult.Failure)
                }
            }
        }
    }

    fun query(text: String) {
        launch {
            modifiers.add(TrashCanModifier.Name(text))
            mutableResultData.send(TrashCanMapViewResult.Success(getList()))
        }
    }

    /**
     * Builds a fresh handler on each call and passes it all modifiers; until a load succeeds
     * fullList is empty, so a query yields an empty list.
     */
    private fun getList() =
        TrashCanModifierHandler().handle(modifiers = modifiers, currentItems = fullList)

}
