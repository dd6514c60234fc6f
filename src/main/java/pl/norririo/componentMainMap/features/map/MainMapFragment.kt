/*
 * Runs the main map screen: it inflates a view binding, and once view state is restored it sets
 * map padding, registers tap and long-press listeners, collects the shared model's state and event
 * flows, starts a set of lazily built rendering widgets, and starts user-location tracking. Every
 * widget, observer and handler is tied to viewLifecycleOwner, so all of them end when the view is
 * destroyed. The three view models come from Koin's sharedViewModel, so their state is shared with
 * other fragments of the same activity. Closing navigation finishes only while the fragment is
 * resumed; otherwise the invokeBack flag defers the teardown to onResume.
 */
package pl.norririo.componentMainMap.features.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMainMapBinding
import pl.norririo.componentMainMap.engineWrapper.MapboxEngineMapFragment
import pl.norririo.componentMainMap.features.map.designatedRoute.DesignatedRouteDrawer
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidget
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidget
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersWidget
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersWidget
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsWidget
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelMapPort
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.DefaultFindRouteMarkers
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.dialog.ExitNavigationDialog
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.service.NavigationService
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.converter.toLatLng
import pl.norririo.treespot.commonMap.userLocation.UserLocationHandler
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.configuration.AppConstants
import com.mapbox.mapboxsdk.maps.Style

internal class MainMapFragment : MapboxEngineMapFragment(),
    FindRoutePanelMapPort {
    /**
     * sharedViewModel resolves these against the host activity, so a recreated fragment gets back
     * the same instances and keeps map and navigation state.
     */
    internal val viewModel: MainMapAndroidViewModel by sharedViewModel()
    internal val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private val navigationViewModel: AndroidNavigationViewModel by sharedViewModel()
    private val binding by lazyFragment { FragmentMainMapBinding.inflate(layoutInflater) }
    override val concreteMapView: MapboxView get() = binding.mapView
    override val defaultStyleUrl: String = AppConstants.mapTileUrl

    /**
     * The widgets read viewLifecycleOwner and requireContext, so they may only be accessed once
     * the view exists; their first access is in setupWidgets, called from onViewStateRestored.
     */
    private val poiMarkers by lazyFragment {
        PoiMarkersWidget(
            mapView = mapView,
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            mapViewModel = viewModel.model,
            model = viewModel.poiMarkers,
            handler = viewModel.cloudActionHandler
        )
    }
    private val mapRoute by lazyFragment {
        MapRouteWidget(
            context = requireContext(),
            mapView = mapView,
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.mapRoute,
            styledSegmentDrawer = mapRouteSegmentDrawer,
            handler = viewModel.cloudActionHandler
        )
    }
    private val selectedTrips by lazyFragment {
        SelectedTripsWidget(
            mapView = concreteMapView,
            mapViewModel = viewModel.model,
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.selectedTrips
        )
    }
    internal val findRouteMarkers by lazyFragment { DefaultFindRouteMarkers(requireContext(), mapView) }
    private val searchPoiMarkers by lazyFragment {
        SearchPoiMarkersWidget(
            mapView = mapView,
            context = requireContext(),
            model = viewModel.searchPois,
            mapViewModel = viewModel.model,
            handler = viewModel.cloudActionHandler
        )
    }
    private val navigationWidget by lazyFragment {
        MainMapNavigationWidget(
            binding = binding,
            mapView = mapView,
            mapboxView = concreteMapView,
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.navigation,
            userLocationViewModel = userLocationViewModel,
            permissions = viewModel.permissions,
            navigationViewModel = navigationViewModel
        )
    }
    internal val designatedRouteDrawer by lazyFragment { DesignatedRouteDrawer(mapView) }
    /**
     * Assigned in onViewStateRestored and read by navigationFinished; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var navigationMapDrawer: MapDrawer
    /**
     * Set when navigation closes while the fragment is not resumed, and consumed exactly once in
     * onResume.
     */
    private var invokeBack = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent's returned view is discarded; the binding root is what this fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        concreteMapView.setGlobalPadding(0, dip(80), 0, dip(80))
        // The drawer must exist before setupWidgets, because setupNavigation passes it to the
        // navigation widget and navigationFinished resets it later.
        navigationMapDrawer = MapDrawer(
            context = requireContext(),
            mapView = mapView
        )
        // Click listeners and observers are registered first, then widgets and location; each step
        // only posts work or starts collectors, so none blocks the main thread.
        setupMapClicks()
        observeModel()
        setupWidgets(navigationMapDrawer)
        setupUserLocation()

        // The idle listener can be added only after the engine is ready, so it is registered
        // inside postOnMap and gets that engine.
        binding.mapView.postOnMap { mapEngine ->
            mapEngine.addOnMapIdleListener(MainMapFragmentOnViewStateRestoredClosure1x1(this, mapEngine))
        }

        binding.mapView.postOnMapbox(MainMapFragmentOnViewStateRestoredClosure2)

        // The preference is read on every view restore, so a changed setting takes effect the next
        // time the view is rebuilt.
        if (ApplicationPreferences().mapZoomButtonsVisibility) {
            binding.zoomInButton.showView()
            binding.zoomOutButton.showView()
        } else {
            binding.zoomInButton.hideView()
            binding.zoomOutButton.hideView()
        }
        binding.zoomInButton.onClick {
            binding.mapView.postOnMap(MainMapFragmentOnViewStateRestoredClosure3x1)
        }
        binding.zoomOutButton.onClick {
            binding.mapView.postOnMap(MainMapFragmentOnViewStateRestoredClosure4x1)
        }
    }

    private fun setupUserLocation() {
        val userLocationHandler = UserLocationHandler(
            mapView = mapView,
            context = requireContext(),
            userLocationViewModel = userLocationViewModel
        )
        userLocationHandler.start(viewLifecycleOwner)
    }

    private fun setupWidgets(mapDrawer: MapDrawer) {
        setupPoiMarkers()
        setupSelectedTrips()
        setupMapRoute()
        setupSearchPoi()
        setupNavigation(mapDrawer)
    }

    private fun setupNavigation(mapDrawer: MapDrawer) {
        // Rendering starts on the view's scope before the check below, so route drawing is active
        // when an ongoing navigation is resumed.
        navigationWidget.startRendering(viewLifecycleOwner.lifecycleScope)
        // True when navigation is already running as this view is built, for example after a
        // configuration change; the coroutine uses the fragment's lifecycleScope rather than the
        // view's.
        if (navigationViewModel.isNavigating) {
            mapView.postOnMap { engine ->
                lifecycleScope.launchWhenCreated(MainMapFragmentSetupNavigationClosure1x1(this, engine))
            }
        }
        // The widget gets two callbacks: one shows the exit dialog under childFragmentManager, and
        // one finishes navigation, immediately or on the next onResume.
        navigationWidget.start(
            mapDrawer,
            showExitDialog = {
                ExitNavigationDialog().show(childFragmentManager, "EXIT_NAVIGATION_DIALOG")
            },
            closeNavigation = {
                // Finishing needs a resumed fragment, otherwise it is deferred to onResume
                if (isResumed) {
                    NavigationService.stopService(requireContext())
                    navigationFinished()
                } else {
                    invokeBack = true
                }
            }
        )
    }


    private fun setupSearchPoi() {
        searchPoiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupMapRoute() {
        mapRoute.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupSelectedTrips() {
        selectedTrips.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupPoiMarkers() {
        poiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupMapClicks() {
        mapView.postOnMap { engine ->
            engine.addOnMapClickListener(onMapClickListener = MainMapFragmentSetupMapClicksClosure1x1(this, engine))
        }

        binding.mapView.postOnMapbox {
            // Returning true marks the long press as consumed, so the map does not pass it on to
            // other long-click listeners.
            it.addOnMapLongClickListener { point ->
                viewModel.showLongClickCloud(point.toLatLng())
                true
            }
        }
    }

    private fun observeModel() {
        observeState()
        observeEvents()
    }

    private fun observeEvents() {
        // launchWhenCreated on the view scope suspends collection while the view is below CREATED
        // and cancels it when the view is destroyed, so the collector never touches a dead
        // binding.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Null events are dropped before they reach the collector, so it only sees real
            // events.
            viewModel.model.eventFlow.filterNotNull().collect(MainMapEventCollector(this@MainMapFragment))
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.model.stateFlow.collect(MainMapStateCollector(this@MainMapFragment))
        }
    }

    /**
     * Remembers the last drawn list so identical updates do not clear and redraw the layers.
     */
    private var lastLines: List<RenderLine> = emptyList()
    internal fun renderHighlightedLines(style: Style, highlightedRenderLines: List<RenderLine>) {
        // Kotlin list equality compares contents: a new list holding the same lines returns here,
        // while a list with one extra line leads to a full redraw.
        if (lastLines == highlightedRenderLines) return
        // The old layers are removed before rendering so the style never holds two copies of the
        // highlighted trips.
        selectedTripsRenderer.removeFromMap(style)
        selectedTripsRenderer.render(style, highlightedRenderLines)
        lastLines = highlightedRenderLines
    }

    /**
     * Shared by the immediate close path and onResume; it puts the location button back to IDLE,
     * tells the view model navigation closed and clears the navigation drawing.
     */
    private fun navigationFinished() {
        concreteMapView.postOnMapbox(MainMapFragmentNavigationFinishedClosure)
        userLocationViewModel.setButtonState(UserLocationButtonState.IDLE)
        viewModel.navigationClosed()
        navigationMapDrawer.resetMap()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // A dialog restored after recreation is attached again here, so its confirm callback is
        // set on every attach, not only when the dialog is first shown.
        if (childFragment is ExitNavigationDialog) {
            childFragment.onConfirmClick = {
                navigationViewModel.closeService()
            }
        }
    }

    /**
     * Satisfies FindRoutePanelMapPort; the camera is built on first use and wraps the same mapView
     * the widgets draw on.
     */
    override val findRouteMapCamera: FindRouteMapCamera by lazyFragment {
        FindRouteMapCamera(mapView)
    }

    override fun onResume() {
        super.onResume()
        if (invokeBack) {
            // The flag is cleared before teardown so a later resume does not stop the service or
            // finish navigation a second time.
            invokeBack = false
            NavigationService.stopService(requireContext())
            navigationFinished()
        }
    }
}
