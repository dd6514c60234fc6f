/*
 * Builds the favourites screen state from the IDs kept in FavouritesRepository, loading the
 * matching places, trips and events through three loaders. Each loader reports back through an
 * onXLoaded callback, which pushes a FavouritesListViewResult into mutableResultData. scanMap
 * folds every result into the previous FavouritesListViewState, and observers read the debounced
 * stateData. The init collector reloads everything whenever the favourite IDs are emitted, and the
 * remove functions only change the repository.
 */
package pl.norririo.treespot.componentFavourites.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.debounce
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultTripLoader
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewResult
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class FavouritesViewModel(
    appPlaceRepository: AppPlaceRepository,
    appTripRepository: AppTripRepository,
    appEventRepository: AppEventRepository,
    private val favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {
    /**
     * Holds the accumulated state and is fed only by the scanMap wiring in init, never set
     * directly.
     */
    private val mutableStateData = MediatorLiveData<FavouritesListViewState>()
    /**
     * Debouncing means a quick run of states, such as the three clears in init, reaches observers
     * after a 20 ms quiet period rather than one by one.
     */
    val stateData: LiveData<FavouritesListViewState> = mutableStateData.debounce(this, 20.milliseconds)
    /**
     * Every change funnels through here as a result event, and mapResultToState turns each one
     * into a new state.
     */
    private val mutableResultData = MutableLiveData<FavouritesListViewResult>()
    private val functionBlock = LoggingFunctionBlock()

    /**
     * The loader properties are declared below this block, yet the launched collector calls them.
     */
    init {
        mutableStateData.scanMap(
            initialState = FavouritesListViewState(),
            source = mutableResultData,
            mapper = ::mapResultToState,
        )

        launch {
            // Each emission is the full list of favourite IDs, so the lists are rebuilt from
            // scratch rather than patched.
            favouritesRepository.observeAll().collect { favouriteIds ->
                val favourites = favouriteIds.mapNotNull { placeId ->
                    val favouriteType = FavouriteType.fromId(placeId) ?: return@mapNotNull null
                    // The same ItemId wrapper serves all three kinds; only the Favourite subtype
                    // tells them apart.
                    val id = ItemId(placeId)
                    when(favouriteType) {
                        FavouriteType.OBSERVATION -> Favourite.Observation(id)
                        FavouriteType.TRIP -> Favourite.Trip(id)
                        FavouriteType.EVENT -> Favourite.Event(id)
                    }
                }
                // The empty lists clear the previous items first, so removed favourites disappear
                // before the reloads report in.
                mutableResultData.changeValue(FavouritesListViewResult.TripsLoaded(listOf()))
                mutableResultData.changeValue(FavouritesListViewResult.EventsLoaded(listOf()))
                mutableResultData.changeValue(FavouritesListViewResult.PlacesLoaded(listOf()))
                // Each favourite is loaded on its own with an ItemIdFilter, so N favourites mean N
                // loader calls, each ending in its onXLoaded callback.
                favourites.forEach { favourite ->
                    when(favourite) {
                        is Favourite.Event -> eventLoader.loadEvents(listOf(
                            ItemModifier.WithPosition,
                            ItemModifier.ItemIdFilter(favourite.eventId.rawValue))
                        )
                        is Favourite.Observation -> placeLoader.loadPlaces(listOf(
                            ItemModifier.Favourites,
                            ItemModifier.ItemIdFilter(favourite.placeId.rawValue))
                        )
                        is Favourite.Trip -> tripLoader.loadTrips(listOf(
                            ItemModifier.ItemIdFilter(favourite.tripId.rawValue),
                            ItemModifier.WithPosition
                        ))
                    }
                }
            }
        }
    }

    internal fun mapResultToState(
        lastState: FavouritesListViewState,
        result: FavouritesListViewResult,
    ): FavouritesListViewState {
        // The result decides how the last state changes, so the order in which results arrive
        // matters.
        return result.toViewState(lastState)
    }

    /**
     * Used as the callback of placeLoader, and the events and trips callbacks below follow the
     * same path.
     */
    internal suspend fun onPlacesLoaded(placeList: List<AppPlace>) {
        mutableResultData.changeValue(FavouritesListViewResult.PlacesLoaded(placeList))
    }

    internal suspend fun onEventsLoaded(eventList: List<AppEvent>) {
        mutableResultData.changeValue(FavouritesListViewResult.EventsLoaded(eventList))
    }

    internal suspend fun onTripsLoaded(tripList: List<AppTrip>) {
        mutableResultData.changeValue(FavouritesListViewResult.TripsLoaded(tripList))
    }

    fun loadInitial(categoryType: CategoryType) {
        // The body runs only the first time under this key, so later calls with a different
        // category have no effect.
        functionBlock.executeOnce("loadInitial") {
            when(categoryType) {
                CategoryType.TRIP -> loadTrips()
                CategoryType.EVENT -> loadEvents()
                CategoryType.PLACE -> loadPlaces()
                else -> {}
            }
            // This runs after the when for every category, so a PLACE category requests places
            // twice.
            loadPlaces()
        }
    }

    private val placeLoader = DefaultPlaceLoader(appPlaceRepository, ::onPlacesLoaded)
    fun loadTrips() {
        // Assigning value sets Loading at once on the calling thread, before the launched load
        // reports its items.
        mutableResultData.value = FavouritesListViewResult.Loading
        launch {
            // The Favourites modifier asks for all favourite trips in one call, unlike the per-ID
            // loads in init.
            tripLoader.loadTrips(modifiers = listOf(ItemModifier.Favourites))
        }
    }

    private val tripLoader = DefaultTripLoader(appTripRepository, ::onTripsLoaded)
    fun loadPlaces() {
        mutableResultData.value = FavouritesListViewResult.Loading
        launch {
            placeLoader.loadPlaces(modifiers = listOf(ItemModifier.Favourites))
        }
    }

    private val eventLoader = DefaultEventLoader(appEventRepository, ::onEventsLoaded)
    fun loadEvents() {
        mutableResultData.value = FavouritesListViewResult.Loading
        launch {
            eventLoader.loadEvents(modifiers = listOf(ItemModifier.Favourites))
        }
    }

    fun removePlace(item: AppPlace) {
        launch {
            // Only the repository changes here, and the lists update when observeAll emits the new
            // IDs to the collector in init.
            favouritesRepository.remove(item.id.rawValue)
        }
    }

    fun removeTrip(item: AppTrip) {
        launch {
            favouritesRepository.remove(item.id.rawValue)
        }
    }

    /**
     * Events are removed by their raw ID, just like places and trips, since all favourites share
     * one repository.
     */
    fun removeEvent(item: AppEvent) {
        launch {
            favouritesRepository.remove(item.id.rawValue)
        }
    }
}
