/*
 * Turns saved routes from SavedTripsRepository into screen state. Loading, loaded-trips and error
 * results go into a conflated channel. The coroutine started in init folds them, starting from a
 * default SavedRoutesViewState, through mapResultToViewState into viewStateLiveData. loadAll
 * starts the repository observation, while removeTrip only calls the repository and sends no
 * result itself.
 */
package pl.norririo.treespot.savedTrips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class SavedTripsViewModel(
    private val savedTripsRepository: SavedTripsRepository
) : BaseCoroutineViewModel() {
    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    /**
     * CONFLATED keeps only the newest unreceived result, so send never suspends. A Loading
     * followed quickly by TripsLoaded may therefore reach the reducer as TripsLoaded alone.
     */
    internal val mutableResultData = Channel<SavedRoutesViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData = MediatorLiveData<SavedRoutesViewState>()
    val viewStateLiveData: LiveData<SavedRoutesViewState> = mutableViewStateLiveData

    private val mutableViewEffect = MutableLiveData<LifecycledObject<SavedRoutesViewEffect>>()
    val viewEffect: LiveData<LifecycledObject<SavedRoutesViewEffect>> = mutableViewEffect


    init {
        launch {
            mutableViewStateLiveData
                .scanMapFlow(SavedRoutesViewState(), mutableResultData.asFlow(), ::mapResultToViewState)
        }
    }

    /**
     * Each step takes the previous state, starting with the default one, and lets the result build
     * the next state through toViewState.
     */
    internal fun mapResultToViewState(
        lastState: SavedRoutesViewState,
        result: SavedRoutesViewResult
    ): SavedRoutesViewState {
        return result.toViewState(lastState)
    }

    fun loadAll() {
        blockScope.executeOnce("loadSavedTrips") {
            try {
                launch {
                    mutableResultData.send(SavedRoutesViewResult.Loading)
                }
                // The catch below covers only exceptions thrown while this observation is being
                // set up; failures inside the launched sends do not reach it.
                savedTripsRepository.observeSavedRoutes()
                    .observeSkipNull(this@SavedTripsViewModel) { trips ->
                        launch {
                            mutableResultData.send(SavedRoutesViewResult.TripsLoaded(trips))
                        }
                    }
            } catch (ex: Throwable) {
                launch {
                    mutableResultData.send(SavedRoutesViewResult.Error)
                }
            }
        }
    }

    fun removeTrip(item: RouteInformation) {
        launch {
            savedTripsRepository.removeRoute(item)
        }
    }
}
