/*
 * Drives a trash can detail screen. `load` fetches the can and its collection dates and sends
 * `Loading`, then `Success` or `Failure`, into a conflated channel. A coroutine started in `init`
 * folds each result onto the previous `TrashCanDetailViewState` and publishes it through
 * `viewStateLiveData`. Favourite status reaches the screen separately through
 * `favouritesViewResult`. The add and remove actions read the id from the currently shown state,
 * so they need an earlier successful load.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanDetailViewEffect
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanDetailViewResult
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanDetailViewState
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanFavouritesViewResult

internal class TrashCanDetailViewModel(
    private val repository: WasteCollectionRepository,
    internal val favouriteTrashCanRepository: FavouriteTrashCanRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Conflated, so only the newest unread result is kept: a `Loading` not yet collected when
     * `Success` or `Failure` is sent is replaced by it.
     */
    private val mutableResultData = Channel<TrashCanDetailViewResult>(Channel.CONFLATED)

    private val mutableViewStateLiveData = MediatorLiveData<TrashCanDetailViewState>()
    val viewStateLiveData: LiveData<TrashCanDetailViewState> = mutableViewStateLiveData

    internal val mutableFavoritesViewState = MutableLiveData<TrashCanFavouritesViewResult>()
    val favouritesViewResult: LiveData<TrashCanFavouritesViewResult> = mutableFavoritesViewState

    private val mutableViewEffect = MutableLiveData<LifecycledObject<TrashCanDetailViewEffect>>()
    val viewEffect: LiveData<LifecycledObject<TrashCanDetailViewEffect>> = mutableViewEffect


    init {
        launch {
            // Starts from an empty `TrashCanDetailViewState` and passes each result taken from the
            // channel, together with the latest state, to `mapResultToViewState`.
            mutableViewStateLiveData.scanMapFlow(
                TrashCanDetailViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * Reducer step: the result itself turns the previous state into the next one, so this method
     * holds no state logic of its own.
     */
    private fun mapResultToViewState(
        lastState: TrashCanDetailViewState,
        result: TrashCanDetailViewResult
    ): TrashCanDetailViewState {
        return result.toViewState(lastState)
    }

    fun load(id: TrashCanId?) {
        // Everything below runs inside `functionBlock` under this key: the repository load and the
        // favourites coroutine are started side by side, not one after the other.
        functionBlock.executeOnce("loadTrashCanDetail") {
            launch {
                mutableResultData.send(TrashCanDetailViewResult.Loading)

                try {
                    // A null id, or a trash can the repository does not return, throws here and
                    // ends in `Failure`, as does any exception from either repository call.
                    val trashCan = repository.getTrashCan(id!!)!!
                    val collectionDates = repository.getCollectionDatesForTrashCan(id)

                    mutableResultData.send(
                        TrashCanDetailViewResult.Success(
                            trashCan,
                            collectionDates
                        )
                    )

                } catch (exception: Throwable) {
                    mutableResultData.send(TrashCanDetailViewResult.Failure)
                }
            }

            // Keeps the favourites state of this trash can up to date
            id?.let {
                // Skipped when the id is null, so `favouritesViewResult` then never gets a value
                // from this load.
                launch(block = TrashCanDetailViewModelLoadClosure1x2x1(this, id))
            }
        }
    }

    fun addToFavourites() {
        launch {
            mutableViewEffect.postEvent(
                try {
                    // Takes the id from the trash can in the current view state; with no state or
                    // no loaded trash can this throws and yields the error effect.
                    favouriteTrashCanRepository.addFavouriteTrashCan(viewStateLiveData.value!!.trashCan!!.id)

                    TrashCanDetailViewEffect.AddedToFavourites

                } catch (exception: Throwable) {
                    TrashCanDetailViewEffect.ErrorWhenChangingFavourites
                }
            )
        }
    }

    fun removeFromFavourites() {
        launch {
            mutableViewEffect.postEvent(
                try {
                    // Same lookup as in `addToFavourites`; any failure, including no loaded trash
                    // can, becomes `ErrorWhenChangingFavourites`.
                    favouriteTrashCanRepository.deleteFavouriteTrashCan(viewStateLiveData.value!!.trashCan!!.id)

                    TrashCanDetailViewEffect.RemovedFromFavourites

                } catch (exception: Throwable) {
                    TrashCanDetailViewEffect.ErrorWhenChangingFavourites
                }
            )
        }
    }
}
