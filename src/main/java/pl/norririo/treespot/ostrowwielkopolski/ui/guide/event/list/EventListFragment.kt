/*
 * Shows the event list screen: it wires the recycler view, search box, category filter and bottom
 * app bar, then renders what the list view model emits. Setup in onViewCreated configures the list
 * before attaching observers, and only then asks the view model to load. Each state replaces the
 * list and toggles the empty placeholder, while the all-events-loaded effect passes the full set
 * to the calendar view model held in the same navigation graph store.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.list

import android.os.Bundle
import android.view.LayoutInflater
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
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.databinding.FragmentEventListBinding
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEffect
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.ostrowwielkopolski.R

class EventListFragment : Fragment() {

    /**
     * The binding is created lazily from the fragment's own layoutInflater, and onCreateView
     * returns its root instead of inflating with the passed inflater and container.
     */
    private val viewBinding: FragmentEventListBinding by lazyFragment { FragmentEventListBinding.inflate(layoutInflater) }

    // Both view models are scoped to the events navigation graph
    private val viewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Resolved through the hosting activity; navigation reads it again on every access instead of
     * caching the AppNavigation.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupViewModel()

        prepareBottomAppBar()

        // The widget reads the selected categories from the view model and listens with the view
        // lifecycle owner, not the fragment's own lifecycle.
        ListFilterWidget(viewBinding.filterView.filterView, viewModel.selectedCategories).apply {
            startListening(viewLifecycleOwner)
        }

        // The filter bar button and the calendar button both open the same modifiers screen.
        viewBinding.filterView.filterView.onOpenFilterClick = { openFilterScreen() }

        // The status bar background is sized to the top inset, and both it and the filter bar get
        // that inset as top padding; for example, a 72 px inset gives a 72 px tall background with
        // 72 px padding.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowsInset ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = windowsInset.systemWindowInsetTop
                setTopPadding(windowsInset.systemWindowInsetTop)
            }

            viewBinding.filterView.setTopPadding(windowsInset.systemWindowInsetTop)

            // The insets are returned unchanged, so none are marked as consumed here.
            windowsInset
        }

        viewBinding.openCalendar.onClick {
            openFilterScreen()
        }
    }

    private fun openFilterScreen() {
        findNavController().navigate(
            R.id.action_navEventListFragment_to_eventModifiersListFragment,
        )
    }

    private fun prepareBottomAppBar() {
        // The cast expects the search menu item's action view to be an AppCompat SearchView; every
        // query text is passed to viewModel.onQuery.
        val appSearchView = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search).actionView as SearchView
        SearchViewFacade(appSearchView) {
            viewModel.onQuery(it)
        }.prepareSearchViewColor()

        // The drawer opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupViewModel() {
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveViewEffect)
        viewModel.stateData.observeSkipNull(
            viewLifecycleOwner,
            ::resolveViewState
        )

        // Loading starts after both observers are attached, so its state and effect reach this
        // view.
        viewModel.loadAll()
    }

    /**
     * The list gets the event view holder manager and a default vertical linear layout; a row
     * click opens the detail screen by the clicked item's id.
     */
    private fun setupRecyclerView() = viewBinding.eventsEventList.apply {
        initialize(viewHolderManager = EventViewHolderManager(), layoutManager = LinearLayoutManager(requireContext()))

        onRowClickedListener {
            navigation.openEventDetail(it.id)
        }
    }

    private fun resolveViewState(viewState: EventsViewState) {
        // A new list instance is submitted for each state, copied from the state's events.
        val eventsToShow = viewState.eventsToShow.toMutableList()
        val isEmpty = eventsToShow.isEmpty()
        viewBinding.eventsEventList.submitList(eventsToShow)

        // Exactly one of the placeholder and the list is visible: no events shows the placeholder,
        // and one or more events show the list.
        viewBinding.emptyList.setVisibilityBoolean(isEmpty)
        viewBinding.eventsEventList.setVisibilityBoolean(isEmpty.not())
    }

    /**
     * Effects arrive through observeEvent; AllEventsLoaded forwards every loaded event to the
     * calendar view model that shares the events graph store.
     */
    private fun resolveViewEffect(viewEffect: EventsViewEffect) {
        when (viewEffect) {
            is EventsViewEffect.AllEventsLoaded -> {
                calendarViewModel.setEvents(viewEffect.allEvents)
            }
        }
    }
}
