/*
 * Holds the place detail screen state, built by folding each PlaceDetailViewResult written to
 * resultData onto the previous PlaceDetailViewState through scanMap, starting from a default
 * state. loadPlace hands load to functionBlock.executeOnce under the tag "loadPlace". load marks
 * loading, then in a coroutine fetches the place detail and its events and writes either
 * OnPlaceLoaded or ErrorOccured. A database-update flow collected from init calls reloadPlace,
 * which loads again using the id already held in state. Map navigation goes out as a
 * LifecycledObject effect, and favourites calls are forwarded to FavouritesWidgetModel.
 */
package pl.norririo.treespot.guideModel.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class PlaceDetailViewModel(
    private val appPlaceRepository: AppPlaceDetailRepository,
    favouritesRepository: FavouritesRepository,
    private val appEventRepository: AppEventRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Results written here are folded into mutableStateData by the scanMap set up in init.
     */
    private val resultData = MutableLiveData<PlaceDetailViewResult>()
    private val mutableStateData = MediatorLiveData<PlaceDetailViewState>()
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private var mutableEffectData = MutableLiveData<LifecycledObject<PlaceDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<PlaceDetailViewEffect>> = mutableEffectData

    /**
     * The reducer given to scanMap. Each result builds the next state from the previous one, so
     * LoadingStarted, for example, keeps the current placeDetail and only flips the flags.
     */
    private fun mapResultToViewState(
        lastState: PlaceDetailViewState,
        result: PlaceDetailViewResult
    ) = result.toViewState(lastState)

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    var wasAudioInitialized = false

    init {
        mutableStateData.scanMap(
            PlaceDetailViewState(),
            resultData,
            ::mapResultToViewState
        )

        // Reload the shown place whenever the database gets updated
        launch {
            // Does nothing until a place has loaded, because reloadPlace reads the id from the
            // current state.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { reloadPlace() }
        }
    }

    fun loadPlace(itemId: ItemId) {
        // Later refreshes go through reloadPlace, which calls load directly and so bypasses this
        // guard.
        functionBlock.executeOnce(
            tag = "loadPlace",
            function = { this.load(itemId) }
        )
    }

    private fun load(itemId: ItemId) {
        // Assigned through value, which LiveData permits only on the main thread. The state shows
        // loading before the coroutine starts.
        resultData.value = PlaceDetailViewResult.LoadingStarted
        launch {
            try {
                val placeDetail = appPlaceRepository.getPlaceDetail(itemId)
                // Fetches only events whose object id equals this place's raw id, with their
                // planner flag included.
                val eventsInPlace = appEventRepository.getEvents(
                    ItemSqlBuilder()
                        .withSimple()
                        .withEventAttributes()
                        .withIsInPlanner()
                        .filterEventsByObjectId { FilterOption.EQ(it, itemId.rawValue) }
                        .buildSql(),
                    {
                        // Row callback: copies the is_in_planner column onto the item through
                        // putIsInPlanner, and skips the copy when the column is null.
                        it.getNullableBoolean("is_in_planner")
                            ?.also { value -> it.putIsInPlanner(value) }
                    }
                )
                resultData.changeValue(PlaceDetailViewResult.OnPlaceLoaded(placeDetail, eventsInPlace))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                resultData.changeValue(PlaceDetailViewResult.ErrorOccured(RequestFailure(throwable)))
            }
        }
    }

    internal fun reloadPlace() {
        // Because a failed load keeps the previous placeDetail, its id still triggers a reload
        // here.
        mutableStateData.value?.placeDetail?.place?.id?.let { load(it) }
    }

    fun navigateToCumulativeMap(itemId: ItemId) {
        // Loads this place by id together with trip data.
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToPois(0, 14.0, false),
            loadPolicies = listOf(CumulativeMapLoadPolicy.Places(ItemModifier.Id(itemId)),
            CumulativeMapLoadPolicy.Trip())
        )
        mutableEffectData.postEvent(PlaceDetailViewEffect.OpenCumulativeMap(policy))
    }

    fun addItemToFavourites(itemId: ItemId){
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}
