/*
 * Loads the detail of one event for a detail screen. It publishes that detail as state, sends
 * navigation as one-shot effects and passes favourites actions on. Each load step is written to
 * resultData as LoadingStarted, then OnEventLoaded or ErrorOccured, and scanMap builds stateData
 * from the previous state. A coroutine started in init listens for database updates and reloads
 * the event shown at that moment. It takes the event id from the last loaded detail, so updates
 * that arrive before the first detail has loaded do nothing.
 */
package pl.norririo.treespot.componentEvent.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewResult
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class EventDetailViewModel(
    private val appEventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository,
): BaseCoroutineViewModel() {

    /**
     * loadEvent goes through executeOnce with the key "loadEvent", but reloadEvent calls load
     * directly and does not use this block.
     */
    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<EventDetailViewResult>()

    private val mutableStateData = MediatorLiveData<EventDetailViewState>()
    val stateData: LiveData<EventDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<EventDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<EventDetailViewEffect>> = mutableEffectData

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    init {
        mutableStateData.scanMap(
            EventDetailViewState(),
            resultData,
            ::mapResultToViewState
        )

        // Every value from observeDatabaseUpdate calls reloadEvent. The value itself is ignored.
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                reloadEvent()
            }
        }
    }

    private fun mapResultToViewState(
        lastState: EventDetailViewState,
        result: EventDetailViewResult
    ) = result.toViewState(lastState)

    fun loadEvent(itemId: ItemId) {
        functionBlock.executeOnce("loadEvent") {
            load(itemId)
        }
    }

    private fun load(itemId: ItemId) {
        // This uses value, not a background post, so LoadingStarted is set at once on the calling
        // thread. LiveData allows setting value only from the main thread.
        resultData.value = EventDetailViewResult.LoadingStarted

        launch {
            try {
                val eventDetail = appEventRepository.getEventDetail(itemId)
                changeValue(resultData,EventDetailViewResult.OnEventLoaded(eventDetail))
            }
            catch (throwable: Throwable) {
                throwable.printStackTrace()

                changeValue(resultData,EventDetailViewResult.ErrorOccured(RequestFailure(throwable)))
            }
        }
    }

    private fun reloadEvent() {
        // The id is taken from the current state, not from the id first given to loadEvent. If no
        // detail is loaded, or any part of the chain is null, nothing is reloaded.
        mutableStateData.value?.eventDetail?.event?.id?.let {
            load(it)
        }
    }

    /**
     * This only sends an OpenCumulativeMap effect on effectData. The map is limited to this one
     * event through ItemModifier.Id inside an Events load policy.
     */
    fun navigateToCumulativeMap(itemId: ItemId) {
        val eventId = ItemModifier.Id(itemId)
        val animatePolicy = CumulativeMapAnimatePolicy.ToPois(0, 14.0, false)
        val loadPolicy = CumulativeMapLoadPolicy.Events(eventId)
        mutableEffectData.postEvent(EventDetailViewEffect.OpenCumulativeMap(CumulativeMapPolicy(animatePolicy, listOf(loadPolicy))))
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }

}
