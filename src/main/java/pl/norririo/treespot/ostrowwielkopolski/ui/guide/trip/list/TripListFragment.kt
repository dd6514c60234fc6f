/*
 * Shows a searchable, filterable list of trips, backed by a view model scoped to the trips
 * navigation graph. The recycler is set up in onViewCreated. Observing state, loading trips and
 * wiring the filter bar, search, map button and insets all happen in onViewStateRestored. Each
 * emitted view state replaces the list, shows or hides the empty message and sets the map button's
 * visibility. Tapping a row opens trip detail, and the map button opens a cumulative map limited
 * to the current modifiers.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentTripListBinding
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class TripListFragment : Fragment() {
    /**
     * Inflated on first use through lazyFragment; onCreateView returns its root rather than
     * inflating a new view.
     */
    private val viewBinding: FragmentTripListBinding by lazyFragment {
        FragmentTripListBinding.inflate(layoutInflater)
    }
    /**
     * Resolved from the parent activity as AppNavigationProvider; the navigation getter reads
     * appNavigation again on every access.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val navigation
        get() = appNavigationProvider.appNavigation

    // Scoped to the trips navigation graph and created through Koin.
    private val tripListViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.run {
            initialize(
                viewHolderManager = TripViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext())
            )
            // A row tap passes the clicked trip's id to trip detail navigation.
            onRowClickedListener { appTrip -> navigation.openTripDetail(appTrip.id) }
            // If initialize left no adapter, the safe call skips registering the observer.
            adapter?.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(
                    recyclerView = this
                )
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()

        // Rendering is bound to viewLifecycleOwner, so it stops when the view is destroyed even if
        // the fragment instance survives.
        tripListViewModel.stateData.observeStateSkipNull(
            lifecycleOwner = viewLifecycleOwner,
            renderViewState = ::renderViewState
        )
        // This runs on every view state restore, so trips are reloaded each time the view is
        // recreated, for example after returning from the modifiers screen.
        tripListViewModel.loadAll()
        // Opening the filter leaves this screen for the trip modifiers list.
        viewBinding.filterView.filterView.onOpenFilterClick = {
            findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
        }
        prepareBottomAppBar()

        // The widget feeds the view model's selected categories into the filter bar, for the
        // view's lifetime only.
        ListFilterWidget(
            listFilterView = viewBinding.filterView.filterView,
            availableFilters = tripListViewModel.selectedCategories
        ).startListening(viewLifecycleOwner)

        // The status bar background's height and top padding, and the filter bar's top padding,
        // follow the top system inset. For example, a 24 px inset makes the background 24 px tall.
        // The insets are returned as received.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.filterView.setTopPadding(insets.systemWindowInsetTop)
            insets
        }
    }

    private fun prepareBottomAppBar() {
        val searchMenuItem = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search)
        // The facade sends query text to the view model's onQuery; the instance itself is not
        // stored.
        SearchViewFacade(
            searchMenuItem.actionView as SearchView,
            onQueryListener = tripListViewModel::onQuery
        )
            .prepareSearchViewColor()
        viewBinding.openMap.setOnClickListener { startMap() }
        // The drawer opens only if the hosting context implements DrawerMenuView; otherwise the
        // tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
        // Expanding search hides the map button in the view and in the view model, so a state
        // rendered while searching keeps it hidden; collapsing restores both.
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.openMap.hide()
                tripListViewModel.hideMapButton()
                // Returning true lets the expand or collapse go ahead.
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                tripListViewModel.showMapButton()
                viewBinding.openMap.show()
                return true
            }
        })
    }

    private fun startMap() {
        // The map loads trips filtered by the same modifiers currently applied to this list.
        val loadTrip = CumulativeMapLoadPolicy.Trip(tripListViewModel.currentModifiers)
        // dip(20) converts 20 dp to pixels for the route network animation.
        val animateTo = CumulativeMapAnimatePolicy.ToRouteNetwork(dip(20), false)
        val policy = CumulativeMapPolicy(
            animatePolicy = animateTo,
            loadPolicies = listOf(loadTrip)
        )

        navigation.openMap(policy)
    }

    internal fun renderViewState(viewState: TripListViewState) {
        // A new mutable copy of the trips is submitted on every render.
        viewBinding.recyclerView.submitList(viewState.trips.toMutableList())
        if (viewState.trips.isEmpty()) viewBinding.emptyList.showView() else viewBinding.emptyList.hideView()
        viewBinding.openMap.setVisibilityBoolean(viewState.showMapButton)
    }
}
