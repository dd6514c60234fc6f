/*
 * Shows the user's favourite places, trips and events as three lists in one screen, switched by
 * tabs and driven by a shared FavouritesViewModel. onViewCreated builds the tabs, lists and click
 * handlers, then asks the view model for the initial category and observes its stateData.
 * renderViewState turns each FavouritesListViewState into visibility of a progress bar, an empty
 * message or one of the lists, and stores the latest places for the bike and foot route buttons.
 * Tab taps call startLoading, and swipes or row taps go to the view model or to AppNavigation. The
 * favourites can also be opened on a map.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.views.tabLayout.addOnSelectedListener
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentFavouritesBinding
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

class FavouritesFragment : Fragment() {

    /**
     * Inflated on first access with the fragment's own layoutInflater, so onCreateView ignores the
     * passed inflater and container and just returns this root.
     */
    private val viewBinding by lazyFragment {
        FragmentFavouritesBinding.inflate(layoutInflater)
    }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Built from closures that receive this fragment and R.id.feature_favourites, so the
     * instance's scope is set by that graph id rather than by the fragment alone.
     */
    private val viewModel: FavouritesViewModel by createViewModelLazy(
        FavouritesViewModel::class,
        FavouritesFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_favourites),
        FavouritesFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null),
    )

    /**
     * Read from the provider on every access instead of being cached, so each click uses the
     * parent activity's current AppNavigation.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or category falls back to PLACE.
        val categoryType = arguments?.getCategoryType() ?: CategoryType.PLACE
        initializeTabs()
        initializeLists()
        initializeClicks()
        // Runs after the tabs and lists exist, because the observed state selects tabs and submits
        // to the lists.
        prepareViewModel(categoryType)
        setTutorialView()
        prepareBottomAppBar()

        // Pushes the collapsing toolbar below the status bar by the top system inset. The insets
        // are returned unconsumed, so child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val params = (viewBinding.toolbarCollapsing.layoutParams as ViewGroup.MarginLayoutParams)
            params.topMargin = insets.systemWindowInsetTop
            viewBinding.toolbarCollapsing.layoutParams = params
            insets
        }
    }

    private fun prepareBottomAppBar() {
        // If the hosting context is not a DrawerMenuView, the tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun initializeTabs() {
        // Tabs are added in the order of FavouritesSettings.types, so a tab's position is its
        // index in that list.
        val tabs = FavouritesSettings.types.map { it.run { it to viewBinding.tabLayout.newTab().setText(titleRes) } }
        tabs.forEach { viewBinding.tabLayout.addTab(it.second) }
        viewBinding.tabLayout.addOnSelectedListener { tab: TabLayout.Tab? ->
            val type = FavouritesSettings.types[tab?.position ?: 0]
            startLoading(type)
        }
    }

    private fun prepareViewModel(categoryType: CategoryType) {
        // Loading starts before observing. Any state already held in stateData is still delivered
        // once the observer is attached.
        viewModel.loadInitial(categoryType)

        viewModel.stateData
            .observeSkipNull(viewLifecycleOwner, FavouritesFragmentPrepareViewModelClosure(this))
    }

    private fun initializeClicks() {
        // Saving the flag before calling setTutorialView is what hides the tip. It also stays
        // hidden on later visits.
        viewBinding.tipRoot.closeButton.onClick {
            ApplicationPreferences().wasTutorialSeen = true
            setTutorialView()
        }
        // The map loads only favourite trips and places, not events, and animates to the route
        // network with a 20 dp inset.
        viewBinding.mapIcon.onClick {
            navigation.openMap(
                CumulativeMapPolicy(
                    animatePolicy = CumulativeMapAnimatePolicy.ToRouteNetwork(dip(20), false),
                    loadPolicies = listOf(
                        CumulativeMapLoadPolicy.Trip(ItemModifier.Favourites),
                        CumulativeMapLoadPolicy.Places(ItemModifier.Favourites),
                    ),
                ),
            )
        }
    }

    fun startLoading(favouriteType: FavouritesSettings.FavouriteType) {
        // The else branch does nothing, so a type without a case here starts no load.
        when (favouriteType) {
            FavouritesSettings.FavouriteType.PLACE -> viewModel.loadPlaces()
            FavouritesSettings.FavouriteType.TRIP -> viewModel.loadTrips()
            FavouritesSettings.FavouriteType.EVENT -> viewModel.loadEvents()
            else -> {}
        }
    }

    private fun initializeLists() {
        // All three lists are set up the same way: a row tap opens that item's detail by id, and a
        // left swipe shows a toast and asks the view model to remove the swiped item.
        with(viewBinding.favouritesPlaceList) {
            initialize(
                viewHolderManager = PlaceViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            onRowClickedListener { startPlaceDetail(it.id) }
            touchCallback(
                swipeDirs = ItemTouchHelper.LEFT,
                onSwiped = { result ->
                    toast(R.string.removed_from_favorites)
                    viewModel.removePlace(item = result.item)
                },
            )
        }
        with(viewBinding.favouritesTripList) {
            initialize(
                viewHolderManager = TripViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            onRowClickedListener { startTripDetail(it.id) }
            touchCallback(
                swipeDirs = ItemTouchHelper.LEFT,
                onSwiped = { result ->
                    toast(R.string.removed_from_favorites)
                    viewModel.removeTrip(item = result.item)
                },
            )
        }
        with(viewBinding.favouritesEventList) {
            initialize(
                viewHolderManager = EventViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            onRowClickedListener { startEventDetail(it.id) }
            touchCallback(
                swipeDirs = ItemTouchHelper.LEFT,
                onSwiped = { result ->
                    toast(R.string.removed_from_favorites)
                    viewModel.removeEvent(item = result.item)
                },
            )
        }
    }

    internal fun renderViewState(viewState: FavouritesListViewState) {
        // Flags are checked in priority order: empty wins over success, and success wins over
        // loading. If none is set, the lists and progress bar keep their previous visibility.
        when {
            viewState.showEmpty -> renderEmpty(viewState.type)
            viewState.showSuccess -> renderSuccess(viewState)
            viewState.showLoading -> renderLoading()
        }
        // The map button's visibility is set on every state, independently of which branch ran
        // above.
        if (viewState.showButtonMap) {
            viewBinding.mapIcon.showView()
        } else {
            viewBinding.mapIcon.hideView()
        }
    }

    private fun renderLoading() {
        viewBinding.favouritesProgress.showView()
        viewBinding.favouritesPlaceList.hideView()
        viewBinding.favouritesTripList.hideView()
        viewBinding.favouritesEventList.hideView()
        viewBinding.favEmptyMessage.hideView()
        viewBinding.favEmptyImage.hideView()
    }

    private fun renderEmpty(type: FavouritesSettings.FavouriteType) {
        viewBinding.favouritesProgress.hideView()
        viewBinding.favouritesPlaceList.hideView()
        viewBinding.favouritesTripList.hideView()
        viewBinding.favouritesEventList.hideView()
        // The message text depends on the type, so each tab can explain its own empty list.
        viewBinding.favEmptyMessage.text = type.getEmptyMessage(requireContext())
        viewBinding.favEmptyMessage.showView()
        viewBinding.favEmptyImage.showView()
    }

    private fun renderSuccess(state: FavouritesListViewState) {
        // Syncs the tab strip with the state's type, which matters when the state was not caused
        // by a tab tap, such as the initial category.
        moveTab(state.type)
        showList(state.type)

        // All three lists receive their data even though only one is shown. Each receives a new
        // mutable copy rather than the state's own list.
        viewBinding.favouritesPlaceList.submitList(state.places.toMutableList())
        viewBinding.favouritesTripList.submitList(state.trips.toMutableList())
        viewBinding.favouritesEventList.submitList(state.events.toMutableList())

        viewBinding.favouritesProgress.hideView()
        viewBinding.favEmptyMessage.hideView()
        viewBinding.favEmptyImage.hideView()

        // The listeners are replaced on every success, so the route buttons always use the places
        // from the latest successful state. This holds even while the trip or event tab is shown.
        viewBinding.navigateBike.onClick {
            startFindingRoute(state.places, RouteType.BIKE)
        }
        viewBinding.navigateFoot.onClick {
            startFindingRoute(state.places, RouteType.FOOT)
        }
    }

    private fun showList(type: FavouritesSettings.FavouriteType) {
        when (type) {
            FavouritesSettings.FavouriteType.PLACE -> {
                viewBinding.favouritesPlaceList.showView()
                viewBinding.favouritesTripList.hideView()
                viewBinding.favouritesEventList.hideView()
            }

            FavouritesSettings.FavouriteType.TRIP -> {
                viewBinding.favouritesPlaceList.hideView()
                viewBinding.favouritesTripList.showView()
                viewBinding.favouritesEventList.hideView()
            }

            FavouritesSettings.FavouriteType.EVENT -> {
                viewBinding.favouritesPlaceList.hideView()
                viewBinding.favouritesTripList.hideView()
                viewBinding.favouritesEventList.showView()
            }

            else -> {}
        }
    }

    private fun moveTab(type: FavouritesSettings.FavouriteType) {
        // The when needs no else, so these three types are all it must handle. The indices 0, 1
        // and 2 must match the order of FavouritesSettings.types used in initializeTabs, or the
        // wrong tab is selected.
        val tab = when (type) {
            FavouritesSettings.FavouriteType.PLACE -> 0
            FavouritesSettings.FavouriteType.TRIP -> 1
            FavouritesSettings.FavouriteType.EVENT -> 2
        }.let(viewBinding.tabLayout::getTabAt)
        viewBinding.tabLayout.selectTab(tab)
    }

    private fun setTutorialView() {
        // The tip is visible exactly while the tutorial flag is false.
        viewBinding.tipRoot.root.setVisibilityBoolean(ApplicationPreferences().wasTutorialSeen.not())
    }

    private fun startTripDetail(itemId: ItemId) = navigation.openTripDetail(itemId)

    private fun startPlaceDetail(itemId: ItemId) = navigation.openPlaceDetail(itemId)

    private fun startEventDetail(itemId: ItemId) = navigation.openEventDetail(itemId)

    private fun startFindingRoute(places: List<AppPlace>, navigationType: RouteType) {
        // Only a cached Success state counts; any other LocationState leaves myLocation null and
        // the route is built from places alone.
        val myLocation = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()

        // With a known location, the route starts there and visits places ordered by the closure's key
        val positions =
            if (myLocation != null) {
                // The user's location is always the first point. For example, with a known
                // location and three places, the route has four points: the location, then the
                // three places in sorted order.
                buildList {
                    add(myLocation)
                    places.sortedWith(FavouritesFragmentStartFindingRouteInlinedSortedByClosure(myLocation))
                        .forEach { add(it.position) }
                }
            } else {
                // Without a location, places keep their list order. With no places, the route then
                // has no points at all.
                buildList {
                    places.forEach {
                        add(it.position)
                    }
                }
            }

        // Every position, including the user's own location, becomes a RoutingPoint marked
        // RoutingPointOrigin.POI.
        val routingPoints = positions
            .map { it.run { RoutingPoint(it, RoutingPointOrigin.POI, it.toGeographicCoordinateFormat()) } }

        navigation.findRouteFor(navigationType, FindRouteSpecification(routingPoints))
    }
}
