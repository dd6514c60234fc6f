/*
 * Shows the user's saved trips in a swipeable list, backed by a view model that is shared across
 * the saved-trips navigation graph. The view model emits view states, and renderView turns each
 * one into loading, error, or list-plus-empty-placeholder visibility. Row taps leave through the
 * app navigation, while left swipes go to the view model's removeTrip. onViewCreated sets up the
 * list first, and onViewStateRestored then attaches the observers, click handlers, bottom bar,
 * tutorial tip and inset handling. A stored preference decides whether the tutorial tip is shown.
 */
package pl.norririo.treespot.savedTrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.savedTrips.databinding.FragmentSavedTripsListBinding
import pl.norririo.treespot.savedTrips.list.SavedTripsViewHolderManager
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader
import pl.norririo.library.view_utils_library.setTopPadding

internal class SavedTripsFragment : Fragment() {

  /**
   * The instance lives in the view model store of the feature_saved_trips graph entry, so
   * destinations in that graph share it and its state outlives this fragment's view.
   */
  private val viewModel: SavedTripsViewModel by createViewModelLazy(
    viewModelClass = SavedTripsViewModel::class,
    storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_saved_trips).viewModelStore },
    factoryProducer = SavedTripsFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null),
  )
  private lateinit var viewBinding: FragmentSavedTripsListBinding
  /**
   * Resolved from the hosting activity, which has to provide an AppNavigationProvider.
   */
  private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    viewBinding = FragmentSavedTripsListBinding.inflate(inflater)
    return viewBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.recyclerView.apply {
      initialize(SavedTripsViewHolderManager(), LinearLayoutManager(requireContext()))
      // Routes by identity kind: a UUID opens the saved-trip detail, a numeric Id opens the
      // regular trip detail, and any other identity kind is ignored.
      onRowClickedListener {
        val identifier = it.identifier
        if (identifier is RouteIdentity.UUID) {
          appNavigationProvider.appNavigation.openSavedTripDetail(identifier.value)
        } else if (identifier is RouteIdentity.Id){
          appNavigationProvider.appNavigation.openTripDetail(identifier.itemId)
        }

      }
      // Only left swipes are handled; each one shows a toast and passes the swiped row's item to
      // the view model for removal.
      touchCallback(swipeDirs = ItemTouchHelper.LEFT) {
        toast(R.string.removed_from_favorites)
        viewModel.removeTrip(it.item)
      }

      // Registered after initialize so that the adapter set there exists; if the adapter were
      // null, the observer would be silently skipped.
      adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(viewBinding.recyclerView))
    }
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    LocationCacheLoader.loadIfNotCached()
    // Null states are dropped, and observing with viewLifecycleOwner stops rendering once the view
    // is destroyed.
    observeSkipNull(viewModel.viewStateLiveData, viewLifecycleOwner, ::renderView)
    viewModel.loadAll()
    observeEvent(viewModel.viewEffect, viewLifecycleOwner) { effect ->
      when (effect) {
        is SavedRoutesViewEffect.OpenDetail -> {
        }

      }
    }
    initializeClicks()
    prepareBottomAppBar()
    setTutorialView()

    // With a 24 px status bar inset, the background view gets 24 px of height and top padding, and
    // the list gets 24 px of top padding; the insets are returned unchanged so they keep
    // propagating.
    viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
      viewBinding.statusBarBackground.apply {
        setTopPadding(insets.systemWindowInsetTop)
        layoutParams.height = insets.systemWindowInsetTop
      }
      viewBinding.recyclerView.setTopPadding(insets.systemWindowInsetTop)
      insets
    }
  }

  private fun initializeClicks() {
    // Saves the seen flag and immediately re-evaluates visibility, so the tip hides now and stays
    // hidden on later visits.
    viewBinding.tipRoot.closeButton.onClick {
      ApplicationPreferences().wasTutorialSeen = true
      setTutorialView()
    }
  }

  private fun prepareBottomAppBar() {
    viewBinding.bottomAppBar.setNavigationOnClickListener {
      (context as? DrawerMenuView)?.openMenu()
    }
    viewBinding.bottomAppBar.prepareColor()
  }

  internal fun renderView(viewState: SavedRoutesViewState) {
    // Flags are checked in order, so loading wins over error and error wins over success; if none
    // is set, the views stay as they were.
    when {
      viewState.showLoading -> showLoading()
      viewState.showError -> showError()
      viewState.showSuccess -> showSuccess(trips = viewState.trips, showEmpty = viewState.showEmpty)
    }
  }

  private fun showLoading() {
    viewBinding.run {
      savedTripsProgress.showView()
      errorView.hideView()

    }
  }

  private fun showError() {
    viewBinding.run {
      savedTripsProgress.hideView()
      errorView.showView()
    }
  }

  private fun showSuccess(trips: List<RouteInformation>, showEmpty: Boolean) {
    viewBinding.run {
      savedTripsProgress.hideView()
      errorView.hideView()
      // Submits a new mutable list built from trips rather than the view state's own list.
      recyclerView.submitList(trips.toMutableList())
    }
    // The placeholder depends only on showEmpty, not on the size of trips, and the map link's
    // click handler is reattached on every render where showEmpty is true.
    if (showEmpty) {
      with(viewBinding) {
        saveEmptyMessage.showView()
        saveEmptyImage.showView()
        linkToMap.also {
          it.showView()
          it.onClick {
            appNavigationProvider.appNavigation.openMap()
          }
        }
      }
    } else {
      with(viewBinding) {
        saveEmptyMessage.hideView()
        saveEmptyImage.hideView()
        linkToMap.hideView()
      }
    }
  }

  private fun setTutorialView() {
    // The tip is visible only while the tutorial has not been marked as seen.
    viewBinding.tipRoot.root.setVisibilityBoolean(!ApplicationPreferences().wasTutorialSeen)
  }

}
