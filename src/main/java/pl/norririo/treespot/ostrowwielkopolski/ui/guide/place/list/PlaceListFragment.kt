/*
 * Shows a searchable, filterable list of places and opens the map or a place detail from it.
 * onViewCreated prepares the RecyclerView, and onViewStateRestored then observes the view model,
 * starts loading and wires the filter, search, bottom bar and insets. Every emitted state goes
 * through renderViewState, which updates the list, the empty view and the map button. The view
 * model is kept in the places navigation graph's store, so its data outlives this fragment's view.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.list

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
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentPlaceListBinding
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class PlaceListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentPlaceListBinding.inflate(layoutInflater) }
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * A getter, so appNavigation is read from the provider on every use rather than cached.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    // View model scoped to the places navigation graph, created through Koin
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root of the lazily inflated binding is returned, so every later lookup uses this
        // same view tree.
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With PlaceListDiffCallback, each submitList keeps rows with the same place id and only
        // rebinds rows whose planner flag changed.
        viewBinding.recyclerView.initialize(
            viewHolderManager = PlaceViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext()),
            diffCallback = PlaceListDiffCallback()
        )
        viewBinding.recyclerView.onRowClickedListener {
            // The clicked row's id is put in the argument bundle that the detail destination
            // reads.
            findNavController().navigate(R.id.action_navPlaceListFragment_to_place_detail_feature, Bundle().putItemId(it.id))
        }
        // The observer is attached only if initialize has set an adapter; if the adapter is null,
        // nothing is registered.
        viewBinding.recyclerView.adapter?.registerAdapterDataObserver(
            ScrollToTopAfterSubmitDataObserver(
                recyclerView = viewBinding.recyclerView
            )
        )
    }

    /**
     * This runs each time the view is restored, so the observer, the filter widget and the insets
     * listener are set up again, and loading starts again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()
        // The observer is tied to viewLifecycleOwner, so it is removed with the view, and a new
        // view gets its own observer.
        placeListViewModel.stateData.observeStateSkipNull(viewLifecycleOwner) { viewState -> renderViewState(viewState) }
        val title = arguments?.getTitle()
        if (title != null) viewBinding.filterView.setTitle(title)

        val categoryId = arguments?.getCategoryId()
        // With no category argument every place is loaded; with a category id, only places of that
        // category are loaded.
        if (categoryId == null) placeListViewModel.loadAll() else placeListViewModel.loadByCategoryId(categoryId)

        viewBinding.filterView.filterView.onOpenFilterClick = {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
        }

        prepareBottomAppBar()

        // The widget reads its filters from the view model's selectedCategories and listens only
        // while the view is alive.
        ListFilterWidget(
            listFilterView = viewBinding.filterView.filterView,
            availableFilters = placeListViewModel.selectedCategories
        ).also { listFilterWidget -> listFilterWidget.startListening(viewLifecycleOwner) }
        // For example, with a 72 px top inset the status bar background becomes 72 px tall, and
        // the filter view gets 72 px of top padding. The insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            with(viewBinding.statusBarBackground) {
                layoutParams.height = windowInsets.systemWindowInsetTop
                setTopPadding(windowInsets.systemWindowInsetTop)
            }
            viewBinding.filterView.setTopPadding(windowInsets.systemWindowInsetTop)
            windowInsets
        }
    }

    private fun prepareBottomAppBar() {
        val searchMenuItem = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search)
        val searchView = searchMenuItem.actionView as SearchView
        // The search view passes each query to the view model, which filters the list.
        SearchViewFacade(searchView = searchView) {
            placeListViewModel.onQuery(it)
        }.prepareSearchViewColor()

        viewBinding.fab.setOnClickListener {
            startMap()
        }
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
        // Expanding the search hides the FAB at once and records the hidden map button in the view
        // model, so later states keep it hidden. Collapsing reverses both. Returning true lets
        // each action go ahead.
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.fab.hide()
                placeListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewBinding.fab.show()
                placeListViewModel.showMapButton()
                return true
            }
        })
    }

    /**
     * The places are copied into a new list before submitting, and the empty view shows only when
     * there are no places.
     */
    private fun renderViewState(viewState: PlaceListViewState) {
        viewBinding.recyclerView.submitList(viewState.places.toMutableList())
        if (viewState.places.isEmpty()) viewBinding.emptyList.showView() else viewBinding.emptyList.hideView()
        viewBinding.fab.setVisibilityBoolean(viewState.showMapButton)
    }

    private fun startMap() {
        // The map loads the places under the view model's current modifiers plus the trip. The 20
        // px animation padding is given in dp and converted to pixels.
        val cumulativeMapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPois(dip(20), 15.0, false),
            listOf(CumulativeMapLoadPolicy.Places(placeListViewModel.currentModifiers), CumulativeMapLoadPolicy.Trip()),
        )
        navigation.openMap(
            policy = cumulativeMapPolicy
        )
    }
}
