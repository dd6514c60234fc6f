/*
 * Shows a searchable, sortable list of trash cans whose data comes from a view model tied to the
 * trash can list navigation graph. When the view state is restored, the fragment sets up the list,
 * search field, clear icon, sort toggle and map button, then observes view state, one-shot effects
 * and the sort flag before asking the view model to load. Each view state takes exactly one
 * rendering branch: loading, error or success, with a shared info text for errors and empty
 * results. Clicking a row navigates to the detail screen with that row's id in the arguments.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_trash_can_list.view.*
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.putTrashCanId
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.mvvm.architecture.viewModel.navGraphViewModel
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData.TrashCanListViewEffect
import pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData.TrashCanListViewState
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class TrashCanListFragment : Fragment(R.layout.fragment_trash_can_list) {
    private val viewModel: TrashCanListViewModel by navGraphViewModel(R.id.feature_trash_can_list)

    /**
     * Setup runs here, after the view exists, so requireView and the synthetic view lookups
     * resolve; observers are bound to viewLifecycleOwner, so they follow the view's lifetime
     * rather than the fragment's.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()

        requireView().apply {
            trash_can_list.initialize(
                viewHolderManager = TrashCanViewHolderManager(),
                layoutManager = LinearLayoutManager(this@TrashCanListFragment.context),
            )
            trash_can_list.onRowClickedListener {
                findNavController().navigate(
                    R.id.action_trashCanListFragment_to_feature_trash_can_detail,
                    Bundle().putTrashCanId(it.id)
                )
            }
            // Registered after initialize so the adapter can exist; if adapter is still null the
            // call is skipped and no scroll-to-top observer is attached.
            trash_can_list.adapter?.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(
                    trash_can_list,
                    true
                )
            )

            // The clear icon is visible only while the text is non-empty, and every change,
            // including to an empty string, is forwarded as a query.
            trash_can_list_search.onTextChanged {
                if (it.isEmpty())
                    trash_can_clear_icon.hideView()
                else
                    trash_can_clear_icon.showView()

                viewModel.query(it)
            }

            trash_can_clear_icon.onClick {
                trash_can_list_search.setText("")
            }

            viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
            viewModel.viewEffect.observeEvent(viewLifecycleOwner, ::renderEffect)
            // The button offers the opposite of the current sort: true means sorted by name, so it
            // shows the distance label and switches to distance; false shows the name label. Each
            // emission sets the click action again.
            viewModel.sortByNameLiveData.observeSkipNull(viewLifecycleOwner) { sorted ->
                if (sorted) {
                    trash_can_sort_by_text.text = getString(R.string.sort_by_distance_from_current_location)
                    trash_can_sort_by_text.onClick {
                        viewModel.sortByDistanceFromUser()
                    }
                } else {
                    trash_can_sort_by_text.text = getString(R.string.sort_by_name)
                    trash_can_sort_by_text.onClick {
                        viewModel.sortByName()
                    }
                }
            }

            // Called only after the three observers above are attached.
            viewModel.load()

            trash_can_map.onClick {
                findNavController().navigate(R.id.action_trashCanListFragment_to_feature_trash_can_map)
            }
        }
    }

    /**
     * Each effect becomes a single toast, with one string per effect value.
     */
    private fun renderEffect(viewEffect: TrashCanListViewEffect) {
        when (viewEffect) {
            TrashCanListViewEffect.NoPermission -> toast(R.string.location_permission_denied)
            TrashCanListViewEffect.LocationDisabled -> toast(R.string.location_disabled)
            TrashCanListViewEffect.NoLocation -> toast(R.string.the_location_not_found)
        }
    }

    private fun renderView(viewState: TrashCanListViewState) {
        // Flags are checked in order and the first true one wins, so a state with both showLoading
        // and showError renders as loading; a state with none set changes nothing.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess -> showSuccess(viewState.trashCans)
        }
    }

    /**
     * Only the spinner and info text change; the rows already in the list stay visible while
     * loading.
     */
    private fun showLoading() {
        requireView().apply {
            trash_can_list_progress.showView()
            trash_can_list_info_text.hideView()
        }
    }

    private fun showError() {
        requireView().apply {
            trash_can_list_progress.hideView()
            trash_can_list_info_text.showView()
            trash_can_list_info_text.text = getString(R.string.error_occurred)
        }
    }

    private fun showSuccess(trashCans: List<TrashCan>) {
        requireView().apply {
            trash_can_list_progress.hideView()
            trash_can_list.submitList(trashCans.toMutableList())
            // An empty result still submits the empty list, which removes old rows, and then shows
            // the list_empty text in place of them.
            if (trashCans.isEmpty()) {
                trash_can_list_info_text.showView()
                trash_can_list_info_text.text = getString(R.string.list_empty)
            } else {
                trash_can_list_info_text.hideView()
            }
        }
    }
}
