/*
 * Keeps a list of trash cans and turns load, search and sort requests into view states and one-off
 * view effects. Each request sends a TrashCanListViewResult into a conflated channel. A coroutine
 * started at construction folds those results, one after another, into the previous
 * TrashCanListViewState and publishes each new state through viewStateLiveData. The loaded items
 * stay in fullList, and every query or sort adds a modifier to a shared list. getList then applies
 * that whole list to fullList each time.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanModifier
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanModifierHandler
import pl.norririo.framework.wasteCollectionCommon.trashCan.putIsTrashCanInFavourites
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData.TrashCanListViewEffect
import pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData.TrashCanListViewResult
import pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData.TrashCanListViewState

internal class TrashCanListViewModel(
    private val repository: WasteCollectionRepository,
    private val favouriteTrashCanRepository: FavouriteTrashCanRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Stays empty until load succeeds, so a query or sort sent earlier produces an empty Success
     * list.
     */
    private var fullList: List<TrashCan> = emptyList()
    /**
     * Modifiers are only ever appended, never removed, so getList always receives every query and
     * sort made so far, in call order.
     */
    private val modifiers: MutableList<TrashCanModifier> = mutableListOf()
    /**
     * Holds true after a name sort and false after a distance sort, so the view can show which
     * sort is active.
     */
    val sortByNameLiveData = MutableLiveData<Boolean>()

    private val mutableViewEffect = MutableLiveData<LifecycledObject<TrashCanListViewEffect>>()
    val viewEffect: LiveData<LifecycledObject<TrashCanListViewEffect>> = mutableViewEffect

    /**
     * Because the channel is CONFLATED, a result not yet collected is replaced by a newer one, so
     * the state fold may skip intermediate results.
     */
    private val mutableResultData = Channel<TrashCanListViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData = MediatorLiveData<TrashCanListViewState>()
    val viewStateLiveData: LiveData<TrashCanListViewState> = mutableViewStateLiveData

    /**
     * Init blocks run in declaration order, so the default ascending name sort is in place before
     * the collector below starts.
     */
    init {
        modifiers.add(TrashCanModifier.Sort.Name(true))
        sortByNameLiveData.postValue(true)
    }

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                TrashCanListViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * The reduction itself lives in each result type's toViewState, which receives the previous
     * state.
     */
    internal fun mapResultToViewState(
        lastState: TrashCanListViewState,
        result: TrashCanListViewResult
    ): TrashCanListViewState {
        return result.toViewState(
            lastState
        )
    }


    fun load() {
        // The functionBlock wraps the load under the key "loadTrashCanList".
        functionBlock.executeOnce("loadTrashCanList") {
            launch {
                mutableResultData.send(TrashCanListViewResult.Loading)
                val favouriteTrashCans = favouriteTrashCanRepository.getFavouriteTrashCans()
                runCatching {
                    fullList = repository.getTrashCans().map { currentTrashCan ->
                        val attributes = HashMap<String, Any>().apply {
                            // The favourite flag comes from matching ids. For example, a can with
                            // id 5 and favourites with ids 2 and 5 gets true.
                            val isThisTrashCanInFavourites = favouriteTrashCans.find { trashCan ->
                                trashCan.id == currentTrashCan.id
                            } != null
                            putIsTrashCanInFavourites(isThisTrashCanInFavourites)
                        }
                        // Copies each can with a fresh attribute map, so each item carries its own
                        // favourite flag.
                        currentTrashCan.copy(
                            customAttributes = attributes
                        )
                    }
                    // Sending getList rather than fullList applies the modifiers already
                    // collected, including the default name sort.
                    mutableResultData.send(TrashCanListViewResult.Success(getList()))
                }.onFailure {
                    mutableResultData.send(TrashCanListViewResult.Failure)
                }
            }
        }
    }

    fun query(text: String) {
        launch {
            // Each search text becomes another modifier, so earlier queries and sorts remain in
            // the list.
            modifiers.add(TrashCanModifier.Name(text))
            mutableResultData.send(TrashCanListViewResult.Success(getList()))
        }
    }

    fun sortByDistanceFromUser() {
        // Reads the cached location right away instead of waiting for a new fix.
        val lastCachedLocationResult = getLastCachedLocation()
        if (lastCachedLocationResult is LocationState.Success) {
            launch {
                lastCachedLocationResult.location.toLatLngAlt().let { latLngAlt ->
                    modifiers.add(
                        TrashCanModifier.Sort.UserLocation(
                            latLngAlt = latLngAlt
                        )
                    )
                    mutableResultData.send(TrashCanListViewResult.Success(getList()))
                    sortByNameLiveData.postValue(false)
                }
            }
        } else {
            // Only these three failure states produce a view effect; any other non-success state
            // is ignored silently.
            when (lastCachedLocationResult) {
                LocationState.NoPermission -> TrashCanListViewEffect.NoPermission
                LocationState.LocationDisabled -> TrashCanListViewEffect.LocationDisabled
                LocationState.NoLocation -> TrashCanListViewEffect.NoLocation
                else -> null
            }?.let { viewEffect ->
                mutableViewEffect.postEvent(viewEffect)
            }
        }
    }

    fun sortByName() {
        launch {
            modifiers.add(TrashCanModifier.Sort.Name(true))
            mutableResultData.send(TrashCanListViewResult.Success(getList()))
            sortByNameLiveData.postValue(true)
        }
    }

    /**
     * A new TrashCanModifierHandler is created for each call and receives the full list plus the
     * modifier history.
     */
    private fun getList(): List<TrashCan> {
        return TrashCanModifierHandler().handle(
            currentItems = fullList,
            modifiers = modifiers
        )
    }
}
