/*
 * Hosts the main map screen's state and works as the hub between its map model and its widgets:
 * route, selected trips, guide POI markers, search markers and navigation. At construction,
 * coroutines collect each widget's and the model's event flows. Events reach resolveEvents, which
 * keeps only one kind of selection active and moves the camera through the current animate policy.
 * Outward requests go to the screen as MainMapFeatureEvent values sent on eventChannel. Route
 * loading is tracked by lastLoader, loaderToReload and loadingRouteJob, so a closed route can be
 * loaded again after navigation ends.
 */
package pl.norririo.componentMainMap.features.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.componentMainMap.features.filter.getDayAfterTomorrowEnd
import pl.norririo.componentMainMap.features.filter.getStartOfDay
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetModel
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidgetViewModel
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersWidgetModel
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersEvent
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersWidgetModel
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripRepository
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsEvent
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandler
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionHandler
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class MainMapAndroidViewModel(
    val permissions: SuspendPermissions,
    val segmentProvider: SegmentProvider,
    val tripRepository: TripRepository,
    val appTripRepository: AppTripRepository,
    val placeRepository: AppPlaceRepository,
    val eventRepository: AppEventRepository,
    val favouritesRepository: FavouritesRepository,
    val mapTileRepository: MapTileRepository,
    savedTripsRepository: SavedTripsRepository,
    val trailNetworkProvider: AppTrailNetworkProvider,
) : BaseCoroutineViewModel() {
    /**
     * Single outlet for feature events. Every send happens inside a launched coroutine, so public
     * methods stay non-suspending.
     */
    internal val eventChannel = EventChannel<MainMapFeatureEvent>()
    val eventsFlow = eventChannel.asFlow()
    /**
     * Shared map model holding the trail network, highlight, tiles and camera. The widgets below
     * receive this view model as their host.
     */
    val model = MainMapViewModel(
        trailNetworkProvider,
        segmentProvider,
        mapTileRepository,
        appTripRepository
    )
    val navigation = MainMapNavigationWidgetViewModel(this)
    val cloudActionHandler = MainMapCloudActionHandler(this, eventChannel, this)
    val poiMarkers = PoiMarkersWidgetModel(placeRepository, eventRepository, this)
    val selectedTrips = SelectedTripsWidgetModel(tripRepository, SelectedTripRepository(appTripRepository), this)
    val mapRoute = MapRouteWidgetModel(savedTripsRepository, this)
    val searchPois = SearchPoiMarkersWidgetModel(this)
    /**
     * Loader of the route most recently requested. loadMapRoute resets it to null, and only the
     * close methods copy it into loaderToReload.
     */
    var lastLoader: MapRouteLoader? = null
        internal set
    /**
     * Non-null only after a close that returned a result, and only until the next loadMapRoute.
     * reloadMapRouteIfNeeded reads it to restore that route.
     */
    private var loaderToReload: MapRouteLoader? = null
    /**
     * At most one route-loading job is live, because assigning a new job cancels the one held
     * before.
     */
    private var loadingRouteJob: Job? = null
        set(value) {
            // A new route load replaces and cancels the previous one
            field?.cancel()
            field = value
        }
    var wasAudioInitialized = false

    // TripactionButton
    private val _tripActionBtnChecked = MutableLiveData(true)
    var tripActionBtnChecked = _tripActionBtnChecked as LiveData<Boolean>

    /**
     * The read uses the last applied value; a null value counts as true. The first toggle from the
     * initial state therefore posts false, and postValue delivers it on the main thread later.
     */
    fun changeTripActionButtonState() {
        val previous = tripActionBtnChecked.value ?: true
        _tripActionBtnChecked.postValue(!previous)
    }

    fun setTripActionBtnIsCheckedTo(isChecked: Boolean) {
        _tripActionBtnChecked.postValue(isChecked)
    }

    // PlaceActionButton
    private val _placeActionBtnChecked = MutableLiveData(true)
    var placeActionBtnChecked = _placeActionBtnChecked as LiveData<Boolean>
    /**
     * Same toggle rule as the trip button: a null current value is treated as checked, so the
     * posted value becomes false.
     */
    fun changePlaceActionButtonState() {
        val previous = placeActionBtnChecked.value ?: true
        _placeActionBtnChecked.postValue(!previous)
    }

    fun setPlaceActionBtnIsCheckedTo(isChecked: Boolean) {
        _placeActionBtnChecked.postValue(isChecked)
    }

    // BtnActions
    var eventsChecked = true

    /**
     * These lists already include ItemModifier.WithPosition, added by reloadPois or reloadEvents.
     * They are reused as-is when a closed route restores the markers.
     */
    var currentPlaceModifiers: List<ItemModifier> = emptyList()
        private set
    var currentEventModifiers: List<ItemModifier> = emptyList()
        private set
    var currentTripModifiers: List<ItemModifier> = emptyList()
        private set

    /**
     * Consulted on PoisLoaded and SegmentsLoaded; a null result from it leaves the camera
     * unchanged. loadWithPolicy and changeAnimationPolicy replace it.
     */
    private var currentAnimatePolicy: CumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.default

    /**
     * Takes Any and matches known widget and model events; any other object falls through the when
     * and is ignored.
     */
    internal suspend fun resolveEvents(event: Any) {
        when (event) {
            is MapRouteWidgetEvent.MapRouteLoaded -> {
                // A freshly loaded route clears every competing selection: highlighted trips, the
                // selected guide item and the search result.
                selectedTrips.removeSelectedAppTrips()
                poiMarkers.deselectGuideItem()
                searchPois.selectedResultRemoved()
            }

            is MapRouteWidgetEvent.MapRouteClosed -> mapRouteClosed(event.routeId)
            is SelectedTripsEvent.AppTripClicked -> loadMapRoute(TreespotTripMapRouteLoader(event.trip.id), MapRouteLoadSource.CLICK)
            is SelectedTripsEvent.AppTripsSelected -> {
                // Selecting trips clears the other selections first, then highlights the chosen
                // trips on the model.
                poiMarkers.deselectGuideItem()
                mapRoute.removeSelectedPoi()
                searchPois.hideCloud()
                model.highlight(event.selectedAppTrips)
            }

            is SelectedTripsEvent.AppTripsUnselected -> model.removeHighlight()
            is PoiMarkersEvent.GuideItemClicked -> broadcastGuideItemClicked(event.item, event.marker)
            is PoiMarkersEvent.GuideItemSelected -> {
                // A guide item selection hides the search cloud and drops trip selection, so only
                // one selection stays active at a time.
                searchPois.hideCloud()
                selectedTrips.removeSelectedAppTrips()
            }

            is PoiMarkersEvent.PoisLoaded -> {
                // Only marker positions go to the policy. It returns a camera update or null, and
                // the camera moves only when the result is non-null.
                currentAnimatePolicy.newPois(event.pois.map { it.position })?.also {
                    model.updateCamera(
                        it,
                        "Pois loaded"
                    )
                }
            }

            is MainMapEvent.ClickedInSegments -> broadcastClickedInSegments(event.selectedSegments)
            is SearchPoiMarkersEvent.CloudShowed -> {
                // Showing a search result cloud clears the route's selected POI, the selected
                // trips and the guide item selection.
                mapRoute.removeSelectedPoi()
                selectedTrips.removeSelectedAppTrips()
                poiMarkers.deselectGuideItem()
            }

            is PoiMarkersEvent.NavigateToPoint -> launch(block = MainMapAndroidViewModelResolveEventsClosure4(event, this))
            is PoiMarkersEvent.NavigateToEventPoint -> launch(block = MainMapAndroidViewModelResolveEventsClosure5(event, this))
            is MainMapEvent.SegmentsLoaded -> {
                println("Update camera segmenst loaded with $currentAnimatePolicy")
                currentAnimatePolicy.newSegments(event.segments)?.also { model.updateCamera(it, "Segments loaded") }
            }
        }
    }

    /**
     * Forwards a marker click to the screen, with the item and its map marker, inside a new
     * coroutine.
     */
    private fun broadcastGuideItemClicked(
        item: MapRoutePoi,
        marker: Marker,
    ) {
        launch {
            eventChannel.sendEvent(MainMapFeatureEvent.GuideItemClicked(item, marker))
        }
    }

    /**
     * Same pattern as above for a tap that hit trail segments.
     */
    private fun broadcastClickedInSegments(selectedSegments: SelectedSegments) {
        launch {
            eventChannel.sendEvent(MainMapFeatureEvent.ClickedInSegments(selectedSegments))
        }
    }

    fun requestPoiDetail(poi: MapRoutePoi) {
        launch {
            eventChannel.sendEvent(MainMapFeatureEvent.PoiDetailRequested(poi))
        }
    }

    fun requestTripDetail(trip: AppTrip) {
        launch { eventChannel.sendEvent(MainMapFeatureEvent.RouteDetailRequested(trip)) }
    }

    fun showLongClickCloud(position: LatLng) {
        mapRoute.showLongClickCloud(position)
    }

    override fun onCleared() {
        super.onCleared()
        model.clear()
    }

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    /**
     * Starts one collector per event source: the route, selected trips, guide POIs, search POIs
     * and the map model. Each collector is built from a closure object given this view model. The
     * camera starts at the application's default position.
     */
    init {
        launch { mapRoute.eventFlow.collect(MainMapAndroidViewModelClosure1x1(this@MainMapAndroidViewModel)) }
        launch { selectedTrips.eventFlow.collect(MainMapAndroidViewModelClosure2x1(this@MainMapAndroidViewModel)) }
        launch { poiMarkers.eventFlow.collect(MainMapAndroidViewModelClosure3x1(this@MainMapAndroidViewModel)) }
        launch { searchPois.eventFlow.collect(MainMapAndroidViewModelClosure4x1(this@MainMapAndroidViewModel)) }
        launch { model.eventFlow.collect(MainMapAndroidViewModelClosure5x1(this@MainMapAndroidViewModel)) }
        model.updateCamera(ApplicationSettings.defaultCameraUpdate, "Default camera")
    }

    /**
     * Unlike reloadPois, this call is wrapped in blockScope.executeOnce under the key "loadPois".
     */
    fun loadPois(
        modifiers: List<ItemModifier>,
        shouldNavigateToPoint: Boolean,
    ) {
        blockScope.executeOnce("loadPois") { reloadPois(modifiers, shouldNavigateToPoint) }
    }

    fun reloadPois(
        modifiers: List<ItemModifier>,
        shouldNavigateToPoint: Boolean,
    ) {
        // ItemModifier.WithPosition is always appended, so a request [X] becomes [X,
        // WithPosition]. The combined list is stored before the launch, so currentPlaceModifiers
        // is current even while the load is still running.
        val with = modifiers + ItemModifier.WithPosition
        currentPlaceModifiers = with
        launch { poiMarkers.loadPlaces(with, shouldNavigateToPoint) }
    }

    fun reloadSegments(modifiers: List<ItemModifier> = emptyList()) {
        launch {
            // Stored inside the coroutine, unlike places and events, so the field changes only
            // once this coroutine runs. The default empty list loads the network without
            // modifiers.
            currentTripModifiers = modifiers
            model.loadTrailNetwork(modifiers)
        }
    }

    fun reloadEvents(
        modifiers: List<ItemModifier>,
        shouldNavigateToPoint: Boolean,
    ) {
        // Same rule as places: WithPosition is appended and the result is kept in
        // currentEventModifiers.
        val with = modifiers + ItemModifier.WithPosition
        currentEventModifiers = with
        launch { poiMarkers.loadEvents(with, shouldNavigateToPoint) }
    }

    /**
     * Order matters here. The screen learns of the close first, then segments return to the
     * default styling, then places reload with the stored modifiers. WithPosition is already in
     * them, so they go straight to poiMarkers rather than through reloadPois, which would append
     * it again.
     */
    private fun mapRouteClosed(id: MapRoute.Id) {
        launch {
            eventChannel.sendEvent(MainMapFeatureEvent.MapRouteDetailClosed(id))
            model.reloadSegmentsWithDefaultStylist()
            poiMarkers.loadPlaces(currentPlaceModifiers, false)
        }
    }

    /**
     * Returns the Job. The trail network loses focus and the route is shown before the guide
     * markers are cleared.
     */
    internal fun mapRouteLoaded(route: MapRoute) = launch {
        model.reduceFocusOnTrailNetwork()
        mapRoute.mapRouteLoaded(route)
        poiMarkers.clear()
    }

    /**
     * Stateless dispatcher turning an action and a route into a MapRouteActionHandlerResult. One
     * instance serves every call.
     */
    private val handler = MapRouteActionHandler()

    /**
     * Each result becomes either a screen event or a favourites change. Result kinds not listed
     * are ignored.
     */
    fun mapRouteActionSelected(action: Action, route: MapRoute) {
        launch {
            when (val result = handler.handle(action, route)) {
                is MapRouteActionHandlerResult.ShowNavigationPicker -> {
                    eventChannel.sendEvent(MainMapFeatureEvent.ShowNavigationPicker(result.mapRoute))
                }

                is MapRouteActionHandlerResult.SaveGpx -> {
                    eventChannel.sendEvent(
                        MainMapFeatureEvent.SaveGpxOnPhone(
                            GpxFile(
                                result.gpxName,
                                result.gpxString
                            )
                        )
                    )
                }

                is MapRouteActionHandlerResult.AddItemToFavourites -> {
                    // The repository change comes first. Then the route's action list swaps
                    // AddToFavourite for RemoveFromFavourite, the route widget shows the updated
                    // route, and the snackbar request follows.
                    addToFavourites(result.treespotId)
                    val updated = route.withSwitched(
                        currentAction = MapRouteAction.AddToFavourite,
                        newAction = MapRouteAction.RemoveFromFavourite
                    )
                    mapRoute.mapRouteUpdated(updated)
                    eventChannel.sendEvent(MainMapFeatureEvent.ShowAddedToFavouriteSnackbar)
                }

                is MapRouteActionHandlerResult.RemoveItemFromFavourites -> {
                    // Mirror of the add branch: remove from the repository, swap
                    // RemoveFromFavourite back to AddToFavourite, refresh the widget, then request
                    // the snackbar.
                    removeFromFavourites(result.treespotId)
                    val updated = route.withSwitched(
                        currentAction = MapRouteAction.RemoveFromFavourite,
                        newAction = MapRouteAction.AddToFavourite
                    )
                    mapRoute.mapRouteUpdated(updated)
                    eventChannel.sendEvent(MainMapFeatureEvent.ShowRemovedFromFavouriteSnackbar)
                }

                is MapRouteActionHandlerResult.ShareTreespotItem -> {
                    eventChannel.sendEvent(MainMapFeatureEvent.ShareItem(result.treespotId))
                }

                is MapRouteActionHandlerResult.SaveOrEditRoute -> eventChannel.sendEvent(
                    MainMapFeatureEvent.ShowSaveRouteDialog(
                        result.mapRoute
                    )
                )

                else -> Unit
            }
        }
    }

    /**
     * ItemId is unwrapped to its rawValue, the key the favourites repository uses.
     */
    private suspend fun removeFromFavourites(treespotId: ItemId) {
        favouritesRepository.remove(treespotId.rawValue)
    }

    private suspend fun addToFavourites(treespotId: ItemId) {
        favouritesRepository.add(treespotId.rawValue)
    }

    /**
     * Remembers the route for a later reload only when the widget reports that a route was
     * actually closed (non-null result).
     */
    fun closeMapRouteSaveLoaderAndBroadcastEventAboutIt() {
        val closeMapRouteAndBroadcastEventAboutIt = mapRoute.closeMapRouteAndBroadcastEventAboutIt()
        if (closeMapRouteAndBroadcastEventAboutIt != null) loaderToReload = lastLoader
    }

    /**
     * Suspending variant of the method above, run in a coroutine and returning its Job.
     * loaderToReload is set under the same non-null rule.
     */
    fun closeMapRouteSaveLoader() = launch {
        val closeMapRoute = mapRoute.closeMapRoute()
        if (closeMapRoute != null) loaderToReload = lastLoader
    }

    /**
     * Does nothing when no closed route was remembered. Otherwise it reloads with source RELOAD,
     * and loadMapRoute then clears loaderToReload.
     */
    fun reloadMapRouteIfNeeded() {
        loaderToReload?.also { loadMapRoute(it, MapRouteLoadSource.RELOAD) }
    }

    /**
     * The animate policy is replaced before any load starts, so load results arriving afterwards
     * use the new policy. Each load policy sends its modifiers to the matching reload method.
     */
    fun loadWithPolicy(
        policy: CumulativeMapPolicy,
        shouldNavigateToPoint: Boolean,
        startMainMap: Boolean,
    ) {
        currentAnimatePolicy = policy.animatePolicy

        policy.loadPolicies.forEach {
            when (it) {
                is CumulativeMapLoadPolicy.Events -> {
                    var modifiers: List<ItemModifier> = listOf()
                    // On the main map start, events get a date window from the start of today to
                    // getDayAfterTomorrowEnd(). Otherwise no date filter is added.
                    if (startMainMap) {
                        val calendar = Calendar.getInstance()
                        val startOfDay = calendar.getStartOfDay()
                        modifiers =
                            listOf(ItemModifier.DateFromTo(startOfDay, getDayAfterTomorrowEnd()))
                    }
                    // Policy modifiers come first and the date window second. reloadEvents then
                    // appends WithPosition, so [M] becomes [M, DateFromTo(...), WithPosition].
                    reloadEvents(it.modifiers + modifiers, shouldNavigateToPoint)
                }

                is CumulativeMapLoadPolicy.Places -> reloadPois(it.modifiers, shouldNavigateToPoint)
                is CumulativeMapLoadPolicy.Trip -> {
                    reloadSegments(it.modifiers)
                }

                else -> Unit
            }
        }
    }

    /**
     * Creates a new navigation handler on each call, bound to eventChannel, and runs the action
     * for the route in a coroutine.
     */
    fun handle(action: MapRouteNavigationAction, mapRoute: MapRoute) {
        val navigationHandler = MapRouteNavigationActionHandler(eventChannel)
        launch(block = MainMapAndroidViewModelHandleClosure(navigationHandler, action, mapRoute))
    }

    fun newTile(mapTile: MapTileRow) {
        model.setNewTile(mapTile)
    }

    /**
     * Navigation state is cleared first, then a route closed before navigation (if any) is loaded
     * again.
     */
    fun navigationClosed() {
        navigation.clear()
        reloadMapRouteIfNeeded()
    }

    /**
     * Unlike loadMapRoute, this leaves lastLoader, loaderToReload and loadingRouteJob as they are.
     */
    fun loadMapRouteForNavigation(mapRouteLoader: MapRouteLoader, loadRequestSource: MapRouteLoadSource) {
        launch(block = MainMapAndroidViewModelLoadMapRouteForNavigationClosure(mapRouteLoader, this, loadRequestSource))
    }

    /**
     * Both loader fields are cleared before the launch, so a close during this load cannot restore
     * an older route. Assigning the job cancels any load still running.
     */
    fun loadMapRoute(mapRouteLoader: MapRouteLoader, loadRequestSource: MapRouteLoadSource) {
        lastLoader = null
        loaderToReload = null
        loadingRouteJob = launch(block = MainMapAndroidViewModelLoadMapRouteClosure(mapRouteLoader, this, loadRequestSource))
    }

    fun changeAnimationPolicy(newAnimationPolicy: CumulativeMapAnimatePolicy) {
        println("Change anima policy ")
        currentAnimatePolicy = newAnimationPolicy
    }

    /**
     * True only for fine location. Coarse or denied permission yields false.
     */
    suspend fun requestFineLocation(): Boolean = permissions.requestLocation() == LocationPermission.FINE

    fun resetNavigationCamera() = launch { navigation.resetNavigationCamera() }
}
