/*
 * Loads waste types from the repository and turns them into view state for a list screen. Calls to
 * load and query send results into a conflated channel. A coroutine started at construction folds
 * each result into the previous state through mapResultToViewState and publishes it via
 * viewStateLiveData. Each shown list is rebuilt from the cached fullList by applying the current
 * modifiers, which start with one name sort.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteTypeModifier
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteTypeModifierHandler
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureWasteCollection.wasteType.viewData.WasteTypeListViewResult
import pl.norririo.treespot.featureWasteCollection.wasteType.viewData.WasteTypeListViewState

internal class WasteTypeListViewModel(
    private val repository: WasteCollectionRepository,
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Cached repository result; it stays empty until a load succeeds, so a query before then works
     * on an empty list.
     */
    private var fullList = emptyList<WasteType>()

    /**
     * Modifiers passed to the handler in getList; query appends to this list.
     */
    private val modifiers = mutableListOf<WasteTypeModifier>().apply {
        add(WasteTypeModifier.Sort.Name(true))
    }

    /**
     * Conflated, so a send does not suspend, and a slow collector sees only the newest result.
     */
    private val mutableResultData = Channel<WasteTypeListViewResult>(Channel.CONFLATED)
    private val mutableViewStateLiveData = MediatorLiveData<WasteTypeListViewState>()
    val viewStateLiveData: LiveData<WasteTypeListViewState> = mutableViewStateLiveData

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                initialState = WasteTypeListViewState(),
                source = mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    private fun mapResultToViewState(
        lastState: WasteTypeListViewState,
        result: WasteTypeListViewResult
    ): WasteTypeListViewState = result.toViewState(lastState)

    fun load() {
        functionBlock.executeOnce("loadWasteTypeList") {

            launch {
                mutableResultData.send(WasteTypeListViewResult.Loading)
                // An exception while fetching, unwrapping or building the list becomes a Failure
                // result, which follows the Loading already sent.
                runCatching {
                    repository
                        .getTrashTypes()
                        .flatMap { it.doThrow }
                        .also { fullList = it }
                    mutableResultData.send(WasteTypeListViewResult.Success(getList()))
                }.onFailure {
                    mutableResultData.send(WasteTypeListViewResult.Failure)
                }
            }
        }
    }

    fun query(text: String) {
        launch {
            // The new modifier is appended rather than replacing earlier ones, and the list is
            // rebuilt from fullList.
            modifiers.add(WasteTypeModifier.Name(text))
            mutableResultData.send(WasteTypeListViewResult.Success(getList()))
        }
    }

    /**
     * A new handler is made on every call, and its input is always the full cached list, never an
     * earlier output.
     */
    private fun getList() = WasteTypeModifierHandler().handle(modifiers, fullList)
}
