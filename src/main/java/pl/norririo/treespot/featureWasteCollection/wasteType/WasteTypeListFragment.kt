/*
 * Shows a searchable list of waste types backed by a view model shared across the waste collection
 * navigation graph. Once view state is restored, the list and search field are wired up, view
 * state is observed and loading is requested. Search edits become view model queries, and touches
 * on the field are reported to the WasteTypeListPort.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_waste_type_list.*
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteType
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.featureWasteCollection.wasteType.list.WasteTypeViewHolderManager
import pl.norririo.treespot.featureWasteCollection.wasteType.viewData.WasteTypeListViewState

class WasteTypeListFragment : Fragment(R.layout.fragment_waste_type_list) {

    /**
     * Resolved lazily by ParentFragmentDelegate, so it is first looked up when the search field
     * reports a touch or focus change.
     */
    private val wasteTypeListPort: WasteTypeListPort by ParentFragmentDelegate()

    // The view model is scoped to the feature's navigation graph.
    private val viewModel: WasteTypeListViewModel by createViewModelLazy(
        WasteTypeListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_waste_collection_intro).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Runs each time the view is recreated, so listeners and the observer are bound to the new
     * views and load is requested again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        trash_can_type_list.apply {
            initialize(
                WasteTypeViewHolderManager(),
                LinearLayoutManager(this@WasteTypeListFragment.context)
            )
        }

        // If no adapter is set, the safe call skips registration without an error.
        trash_can_type_list.adapter?.registerAdapterDataObserver(
            ScrollToTopAfterSubmitDataObserver(trash_can_type_list, true)
        )

        // The clear icon is visible only while the text is non-empty, and every change, including
        // an emptied field, is sent as a query.
        waste_type_list_search.onTextChanged {
            if (it.isEmpty()) {
                waste_type_clear_icon.hideView()
            } else {
                waste_type_clear_icon.showView()
            }
            viewModel.query(it)
        }

        waste_type_clear_icon.onClick {
            waste_type_list_search.setText("")
        }

        // The lambda ignores hasFocus, so the port is notified when focus is lost as well as
        // gained; the click listener covers taps once the field already has focus.
        waste_type_list_search.setOnFocusChangeListener { _, _ ->
            wasteTypeListPort.onEditTextClicked()
        }
        waste_type_list_search.onClick {
            wasteTypeListPort.onEditTextClicked()
        }

        // Null states are skipped, and tying the observer to viewLifecycleOwner stops rendering
        // once the view is destroyed.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.load()
    }

    private fun renderView(viewState: WasteTypeListViewState) {
        // Flags are checked in order, so loading wins over error and error wins over success; if
        // none is set, the screen is left unchanged.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess -> showSuccess(viewState.wasteTypes)
        }
    }

    /**
     * The list's current rows stay visible while loading.
     */
    private fun showLoading() {
        trash_can_type_progress.showView()
        trash_can_type_info_text.hideView()
    }

    private fun showError() {
        trash_can_type_progress.hideView()
        trash_can_type_info_text.showView()
        trash_can_type_info_text.text = getString(R.string.error_occurred)
    }

    private fun showSuccess(wasteTypes: List<WasteType>) {
        trash_can_type_progress.hideView()
        trash_can_type_list.submitList(wasteTypes.toMutableList())
        // Even an empty result is submitted, so old rows are replaced before the list_empty
        // message is shown.
        if (wasteTypes.isEmpty()) {
            trash_can_type_info_text.showView()
            trash_can_type_info_text.text = getString(R.string.list_empty)
        } else {
            trash_can_type_info_text.hideView()
        }
    }
}
