/*
 * Hosts the main map screen and routes events between its view models, the navigation graph, a
 * bottom sheet and dialogs. onCreate starts collectors on the map, top-panel and navigation
 * view-model flows, and hands each to a handler object bound to this activity. The overloaded
 * resolveEvent methods turn those events into calls on other view models, NavController moves and
 * dialogs. The navigation graph is the shared state: several branches check or reset the current
 * destination first, so their effects depend on where the graph stands. The launching intent is
 * read once, on a fresh start, to choose the first content loaded onto the map.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlin.LazyThreadSafetyMode
import kotlin.time.Duration.Companion.seconds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorDialog
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.DesignatedRouteCameraUpdate
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapBottomSheet
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionDialog
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.saved.SaveOrEditRouteDialog
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.extensions.shareItem
import pl.norririo.framework.guide.router.RouterInitializationService
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.AttractionClickPolicy
import pl.norririo.library.navigationViewLibrary.AttractionListClickPolicy
import pl.norririo.library.navigationViewLibrary.NavigationViewConfiguration
import pl.norririo.library.navigationViewLibrary.extensions.dontKeepScreenOn
import pl.norririo.library.navigationViewLibrary.extensions.keepScreenOn
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.ActivityMainMapBinding

class MainMapFeatureActivity : AppCompatActivity(R.layout.activity_main_map), MainMapPaddingsHolder, MainMapActions {

    /**
     * Binds to the first child of the content view. It works only after super.onCreate has
     * inflated the constructor-given layout, and the `!!` throws if that child is missing.
     */
    private val binding by lazy { ActivityMainMapBinding.bind(findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)!!) }

    private val navFactory: AppNavigationFactory by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Built on first use, for opening place, event and favourites screens from this activity.
     */
    private val navigation by lazy { navFactory.fromContext(this) }

    /**
     * Each padding key is paired with an integer and handed, with lifecycleScope, to
     * PaddingsRepository. A key missing from this map is never registered here.
     */
    override val paddings by lazy {
        PaddingsRepository(
            lifecycleScope,
            mapOf(
                "insets" to 0,
                "filter" to 1,
                "welcome" to 1,
                "findRoutePanel" to 1,
                "mapRoute" to 1,
                "returnToMap" to 1,
                "navigation" to 1,
                "mapHudButtons" to 2
            ).mapKeys { PaddingKey(it.key) }
        )
    }

    private val mapViewModel: MainMapAndroidViewModel by viewModel()
    private val topPanelViewModel: AppFindRouteTopPanelViewModel by viewModel()
    private val hudViewModel: MainMapHudViewModel by viewModel()
    private val navigationViewModel: AndroidNavigationViewModel by viewModel()

    private val bottomSheet: MainMapBottomSheet by lazy { MainMapBottomSheet(binding.bottomSheet) }

    /**
     * Looked up again on every access rather than cached, so it always reflects the nav host
     * currently in the layout.
     */
    private val controller: NavController
        get() = findNavController(R.id.nav_host_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first, so the shared router is running before any entry-point loading or navigation
        // below.
        setupRouter()

        // The sheet receives the saved-state registry during onCreate, before the activity reaches
        // the started state.
        bottomSheet.setup(savedStateRegistry)

        // Each insets dispatch launches a new handler bound to the activity and these insets. The
        // listener returns the insets unchanged instead of consuming them.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            lifecycleScope.launchWhenCreated(MainMapFeatureActivityOnCreateClosure1x1(this, insets))
            insets
        }

        // Each flow gets its own coroutine, so a slow handler on one flow does not hold up the
        // others.
        lifecycleScope.launchWhenCreated {
            mapViewModel.eventsFlow.collect(MainMapFeatureActivityOnCreateClosure2x1(this@MainMapFeatureActivity))
        }

        lifecycleScope.launchWhenCreated {
            topPanelViewModel.eventsFlow.collect(MainMapFeatureActivityOnCreateClosure3x1(this@MainMapFeatureActivity))
        }

        lifecycleScope.launchWhenCreated {
            topPanelViewModel.appRouteEventsFlow.collect(MainMapFeatureActivityOnCreateClosure4x1(this@MainMapFeatureActivity))
        }

        lifecycleScope.launchWhenCreated {
            navigationViewModel.isNavigatingFlow.collect(MainMapFeatureActivityOnCreateClosure5x1(this@MainMapFeatureActivity))
        }

        // A recreated activity, for example after rotation, skips this, so the intent is not
        // applied a second time.
        if (savedInstanceState == null) {
            checkEntryPoint()
        }
    }

    private fun setupRouter() {
        if (!TreespotApplication.controlledRouter.isAlive) {
            RouterInitializationService.defaultStart()
        }
    }

    private fun checkEntryPoint() {

        // With no extras both flags default to false.
        val shouldNavigate = intent.extras?.shouldNavigateToPoint() ?: false
        val mainMapClicked = intent.extras?.wasMainMapClicked() ?: false

        when (val entryPoint = MainMapFeatureEntryHandler().check(intent)) {
            is MainMapFeatureEntryPoint.WithMapRouteLoader -> {
                // Deep-link route: an optional animation policy is applied before segments are
                // reloaded and the route is loaded. Loading with DEEP_LINK later makes
                // ShowMapRouteDetail keep the finding-route markers.
                entryPoint.animationPolicy?.let { mapViewModel.changeAnimationPolicy(it) }
                mapViewModel.reloadSegments()
                mapViewModel.loadMapRoute(
                    entryPoint.loader,
                    MapRouteLoadSource.DEEP_LINK
                )
            }
            is MainMapFeatureEntryPoint.WithPolicy -> {
                mapViewModel.loadWithPolicy(entryPoint.policy, shouldNavigate, mainMapClicked)
            }
            // No recognised entry point falls back to the default cumulative policy below.
            null -> mapViewModel.loadWithPolicy(createPolicy(), shouldNavigate, mainMapClicked)
        }
    }

    /**
     * Default map content: a custom camera target at fixed coordinates with the value 8.0, plus
     * loading of both places and trips.
     */
    private fun createPolicy() = CumulativeMapPolicy(
        animatePolicy = CumulativeMapAnimatePolicy.Custom(
            LatLng.create(53.66517192429912, 14.238769077380425), 8.0
        ),
        loadPolicies = listOf(
            CumulativeMapLoadPolicy.Places(),
            CumulativeMapLoadPolicy.Trip()
        )
    )

    /**
     * Handles view events from the find-route top panel. Event kinds not listed are ignored.
     */
    internal fun resolveEvent(event: FindRouteTopPanelViewEvent)  {
        when (event) {
            is FindRouteTopPanelViewEvent.SpecificationSketchChanged -> mapViewModel.model.newFindingRouteMarkers(event.sketch)
            is FindRouteTopPanelViewEvent.StartFindingRoute -> topPanelViewModel.findRouteFor(event.specification)
            // The panel state is cleared before the search is cancelled.
            FindRouteTopPanelViewEvent.CancelFindingRoute -> {
                topPanelViewModel.findingRoutePanelStateChanged(null)
                topPanelViewModel.cancelFindingRoute()
            }
            // The loader for the last specification is read before reset() runs. If none exists,
            // nothing is loaded, but the panel and markers are still cleared.
            FindRouteTopPanelViewEvent.Ready -> {
                topPanelViewModel.mapRouteLoaderForLastSpecification()?.let {
                    mapViewModel.loadMapRoute(
                        it,
                        MapRouteLoadSource.ROUTE_SEARCH
                    )
                }
                topPanelViewModel.reset()
                mapViewModel.model.clearFindingRouteElements()
            }
            is FindRouteTopPanelViewEvent.ChangeNavigationType -> {
                topPanelViewModel.navigationTypeChanged(event.navigationType)
                // Both the panel and the map model get the new type, so the two stay in agreement.
                mapViewModel.model.changeNavigationType(event.navigationType)
            }
            else -> { }
        }
    }

    /**
     * Keeps the screen awake only while navigation is in progress.
     */
    internal fun renderNavigationState(isNavigating: Boolean) {
        window.apply {
            if (isNavigating) keepScreenOn() else dontKeepScreenOn()
        }
    }

    /**
     * Handles events from the map view model. Some branches move the NavController, so they must
     * run on the main thread. Event kinds not listed are ignored.
     */
    internal suspend fun resolveEvent(event: MainMapFeatureEvent) {
        when (event) {
            is MainMapFeatureEvent.ShowMapRouteDetail -> {
                // Any running navigation is stopped in both view models before the route detail
                // moves the graph to the empty destination.
                mapViewModel.navigation.clear()
                navigationViewModel.clearNavigation()
                controller.navigate(R.id.globalToEmpty)
                hudViewModel.hideHud()
                if (event.showPanel) bottomSheet.show()
                // Finding-route elements stay for deep-link loads and are cleared for every other
                // source, such as CLICK or ROUTE_SEARCH.
                if (event.loadSource != MapRouteLoadSource.DEEP_LINK) mapViewModel.model.clearFindingRouteElements()
                topPanelViewModel.reset()
            }
            is MainMapFeatureEvent.MapRouteDetailClosed -> {
                mapViewModel.model.restoreCameraAttributes()
                hudViewModel.showHud()
                // Returns to the welcome destination, keeping it on the stack because inclusive is
                // false. This happens only when the empty destination that route detail opened is
                // showing.
                if (controller.currentDestination?.id == R.id.emptyFragment) controller.popBackStack(R.id.mainMapWelcomeFragment, false)
                bottomSheet.hide()
            }
            is MainMapFeatureEvent.SaveGpxOnPhone -> saveGpxInDownloads(event)
            is MainMapFeatureEvent.ShowErrorDialog -> ErrorDialog().show(this, event.errorData)
            is MainMapFeatureEvent.PoiDetailRequested -> poiDetailRequested(event.poi.identifier)
            is MainMapFeatureEvent.RouteDetailRequested -> routeDetailRequested(event.trip)
            is MainMapFeatureEvent.ClickedInSegments -> handleSegmentsClick(event)
            is MainMapFeatureEvent.StartFindingRoute -> openFindingRoute(event.panelDescription)
            is MainMapFeatureEvent.GuideItemClicked -> handleGuideItemClick(event)
            is MainMapFeatureEvent.ShareItem -> shareItem(event.id.rawValue)
            is MainMapFeatureEvent.ShowNavigationPicker -> showNavigationPickerFor(event.mapRoute)
            is MainMapFeatureEvent.ShowSaveRouteDialog -> showSaveRouteDialog(event.mapRoute)
            is MainMapFeatureEvent.StartGoogleMaps -> startGoogleMapNavigation(event.destination)
            is MainMapFeatureEvent.StartNavigation -> startNavigation(event.navigation, event.trace)
            MainMapFeatureEvent.ShowAddedToFavouriteSnackbar -> {
                // The snackbar action opens favourites on the trip category.
                FavouritesSnackbar(this, binding.root).showAdded {
                    navigation.openFavourites(CategoryType.TRIP)
                }
            }
            MainMapFeatureEvent.ShowRemovedFromFavouriteSnackbar -> {
                FavouritesSnackbar(this, binding.root).showRemoved()
            }
            else -> { }
        }
    }

    private fun startNavigation(navigation: Navigation, trace: List<LatLng>) {
        // The sheet is hidden both here and again at the start of runNavigation.
        bottomSheet.hide()
        runNavigation(navigation, trace)
    }

    /**
     * Starts turn-by-turn navigation in the current app locale, with attraction taps opening
     * detail. The graph then moves to the navigation destination, the camera is reset and the
     * trace is handed to the map's navigation model.
     */
    private fun runNavigation(navigation: Navigation, trace: List<LatLng>) {
        bottomSheet.hide()
        navigationViewModel.start(
            routeForNavigation = navigation.routeForNavigation,
            navigationConfiguration = navigation.configuration,
            locale = LanguageManager.currentLocale,
            navigationViewConfiguration = NavigationViewConfiguration(
                arrivedAtAttractionsDelay = 16.seconds,
                attractionClickPolicy = AttractionClickPolicy.OpenDetail,
                attractionListClickPolicy = AttractionListClickPolicy.OpenDetail
            )
        )
        controller.navigate(R.id.globalToNavigation)
        mapViewModel.resetNavigationCamera()
        mapViewModel.closeMapRouteSaveLoader()
        mapViewModel.navigation.newTraceLoaded(trace)
    }

    private fun showSaveRouteDialog(mapRoute: MapRoute) {
        // The dialog's result is passed straight to the map route model for saving.
        SaveOrEditRouteDialog().show(this, mapRoute) { mapViewModel.mapRoute.saveMapRoute(it) }
    }

    private fun showNavigationPickerFor(mapRoute: MapRoute) {
        // Whatever action the picker returns is handled together with the route it was opened for.
        MapRouteNavigationActionDialog(mapRoute).show(this) { action -> mapViewModel.handle(action, mapRoute) }
    }

    /**
     * While the top panel is picking a point from the map, a guide-item click becomes that point
     * (position, name and photo). Only when the panel does not take it is the marker selected.
     */
    internal suspend fun handleGuideItemClick(event: MainMapFeatureEvent.GuideItemClicked) {
        if (!topPanelViewModel.selectPointFromMapIfNeeded(event.item.position, event.item.name, event.item.categoryPhoto)) {
            mapViewModel.poiMarkers.guideItemSelected(event.item, event.marker)
        }
    }

    private fun handleSegmentsClick(event: MainMapFeatureEvent.ClickedInSegments) {
        // Same priority as guide items: the panel's point selection comes first, and trip segment
        // selection happens only if the panel declines the position.
        if (!topPanelViewModel.selectPointFromMapIfNeeded(event.selectedSegments.position)) {
            mapViewModel.selectedTrips.clickedInSegments(event.selectedSegments, mapViewModel.currentTripModifiers)
        }
    }

    /**
     * Handles route-search results and panel closing from the top-panel view model. Event kinds
     * not listed are ignored.
     */
    internal fun resolveEvent(event: AppFindRouteTopPanelEvent) {
        when (event)  {
            is AppFindRouteTopPanelEvent.DesignatedNewRoute -> {
                mapViewModel.model.drawDesignatedRoute(event.trace, event.alternativeTraces)
                // The camera is fitted to the main trace and the specification, not to the
                // alternative traces.
                DesignatedRouteCameraUpdate(event.trace.trace, event.specification).create(this).let { update ->
                    mapViewModel.model.updateCamera(sequence = update, tag = "To designated route")
                }
            }
            is AppFindRouteTopPanelEvent.ClosedByOnBackClick -> {
                // Leaving the panel with back restores any previously shown route if needed and
                // removes search markers.
                mapViewModel.reloadMapRouteIfNeeded()
                mapViewModel.model.clearFindingRouteElements()
            }
            AppFindRouteTopPanelEvent.NavigateOnRoute -> {
                bottomSheet.hide()
                topPanelViewModel.reset()
                mapViewModel.model.clearFindingRouteElements()
                // If no specification produced a loader, the sheet and panel are still closed, but
                // no navigation route is loaded.
                topPanelViewModel.mapRouteLoaderForLastSpecification()?.let {
                    mapViewModel.loadMapRouteForNavigation(it, MapRouteLoadSource.ROUTE_SEARCH)
                }
            }
            else -> { }
        }
    }

    private fun saveGpxInDownloads(event: MainMapFeatureEvent.SaveGpxOnPhone) {
        // Saving runs in its own coroutine, so the event handler does not wait for the file to be
        // written.
        lifecycleScope.launchWhenCreated(MainMapFeatureActivitySaveGpxInDownloadsClosure(event, this))
    }

    override fun openFiltering() {
        controller.navigate(R.id.globalToFiltering)
    }

    override fun toggleFindingRoute() {
        // Acts as a toggle: when the find-route screen is showing it is popped, otherwise it is
        // opened without a description.
        if (controller.currentDestination?.id == R.id.mainMapFindRouteFragment){
            controller.popBackStack()
        } else {
            openFindingRoute()
        }
    }

    /**
     * Markers from any earlier search are cleared in both branches.
     */
    private fun openFindingRoute(description: FindRoutePanelDataDescription? = null) {
        mapViewModel.model.clearFindingRouteElements()

        // Already on the find-route screen: only the optional description is applied, without
        // navigating again.
        if (controller.currentDestination?.id == R.id.mainMapFindRouteFragment) {
            if (description != null) topPanelViewModel.applyDescription(description)
            return
        } else {
            // Otherwise the save loader is closed and announced, the stack is cut back to welcome
            // (kept, inclusive false), and only then is the find-route destination pushed. The
            // description is applied after the panel is opened.
            mapViewModel.closeMapRouteSaveLoaderAndBroadcastEventAboutIt()
            controller.popBackStack(R.id.mainMapWelcomeFragment, false)
            controller.navigate(R.id.globalToFindingRoute)
            if (description != null) topPanelViewModel.applyDescription(description)
        }
    }

    fun poiDetailRequested(identifier: MapRoutePoi.Id) {
        // Only app item ids open a screen, and only for the PLACE and EVENT types. Every other id
        // or type is ignored.
        if (identifier is MapRoutePoi.Id.TreespotItem) {
            when (identifier.type) {
                ItemType.PLACE -> navigation.openPlaceDetail(identifier.itemId)
                ItemType.EVENT -> navigation.openEventDetail(identifier.itemId)
                else -> { }
            }
        }
    }

    fun routeDetailRequested(trip: AppTrip) {
        // Clicked trips are loaded through the trip loader with source CLICK, so
        // ShowMapRouteDetail clears finding-route elements.
        mapViewModel.loadMapRoute(TreespotTripMapRouteLoader(trip.id), MapRouteLoadSource.CLICK)
    }

    override fun onBackPressed() {
        // During navigation, back asks for confirmation through the close dialog instead of
        // leaving or popping the screen.
        if (navigationViewModel.isNavigating) {
            navigationViewModel.showCloseDialog()
        } else {
            super.onBackPressed()
        }
    }
}
