/*
 * Turns task-service states into dialog results and folds each result into a single view state.
 * load subscribes to the observer. A WORKING state posts a loading result. An IDLE state fetches
 * the type for the item and posts either the loaded type or a wrapped failure. An ERROR state
 * posts nothing. Results reach the view state through scanMap, which starts from a default
 * OpenPushViewState and hands mapResultToViewState the previous state with each result.
 */
package pl.norririo.treespot.ostrowwielkopolski.push.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

class OpenPushViewModel(
    private val taskServiceObserver: TaskServiceObserver,
    private val typeRepository: GuideTypeRepository
) : BaseCoroutineViewModel() {

    private val mutableViewStateLiveData: MediatorLiveData<OpenPushViewState> = MediatorLiveData()
    val viewStateLiveData: LiveData<OpenPushViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<OpenPushViewResult>()

    init {
        mutableViewStateLiveData.scanMap(OpenPushViewState(), mutableResultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(
        lastState: OpenPushViewState,
        result: OpenPushViewResult
    ): OpenPushViewState =
        result.toViewState(lastState)


    fun load(itemId: ItemId?) {
        launch {
            taskServiceObserver.observeService { newState ->
                when (newState) {
                    is TaskServiceState.ERROR -> {
                    }
                    // Each IDLE notification launches a new fetch, so repeated IDLE states repeat
                    // the lookup.
                    TaskServiceState.IDLE -> launch {
                        try {
                            // A null itemId throws here, and the catch below turns that into an
                            // error result.
                            val type = typeRepository.getType(itemId!!)
                            // postValue lets this run off the main thread; values posted in quick
                            // succession may reach observers only as the last one.
                            mutableResultData.postValue(OpenPushViewResult.DatabaseLoaded(type))
                        } catch (throwable: Throwable) {
                            mutableResultData.postValue(OpenPushViewResult.ErrorOccured(RequestFailure(throwable)))
                        }
                    }
                    is TaskServiceState.WORKING ->
                        mutableResultData.postValue(OpenPushViewResult.LoadingDatabase)
                }
            }
        }
    }
}
