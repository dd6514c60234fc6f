/*
 * Shows the detail of one trash can type: a progress indicator, the name, the icon and two lists
 * of waste types, one for what goes in and one for what does not. When the view state is restored,
 * it sets up both lists, subscribes to the view model's state and then asks the view model to load
 * the id read from the fragment arguments. renderView draws each state it receives, with loading
 * taking priority over error and error over success.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanType.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_trash_can_type_detail.view.*
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.trashCanType.getTrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteTypeList
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.featureWasteCollection.trashCanType.detail.throwList.DoNotThrowViewHolderManager
import pl.norririo.treespot.featureWasteCollection.trashCanType.detail.throwList.DoThrowViewHolderManager

class TrashCanTypeDetailFragment :
    Fragment(R.layout.fragment_trash_can_type_detail) {

    // View model scoped to the navigation graph, created through Koin
    private val viewModel: TrashCanTypeDetailViewModel by createViewModelLazy(
        TrashCanTypeDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trash_can_type_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().apply {
            // Both lists are set up before the observer is attached, because showSuccess submits
            // data to them.
            do_throw_list.initialize(
                DoThrowViewHolderManager(),
                LinearLayoutManager(this@TrashCanTypeDetailFragment.context)
            )
            do_not_throw_list.initialize(
                DoNotThrowViewHolderManager(),
                LinearLayoutManager(this@TrashCanTypeDetailFragment.context)
            )
        }
        // Null states are skipped, and observing through viewLifecycleOwner stops renders once the
        // view is destroyed.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) {
            renderView(it)
        }
        viewModel.load(arguments?.getTrashCanTypeId())
    }

    private fun renderView(viewState: TrashCanTypeDetailViewState) {
        val trashCanType = viewState.trashCanType
        // The first true flag wins. For example, a state with showLoading and showSuccess both
        // true shows only the progress, and a success state without a trash can type renders
        // nothing.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess && trashCanType != null -> showSuccess(trashCanType)
        }
    }

    private fun showLoading() {
        requireView().apply {
            trash_can_type_detail_progress.showView()
        }
    }

    private fun showError() {
        requireView().apply {
            trash_can_type_detail_progress.hideView()
        }
    }

    private fun showSuccess(trashCanType: TrashCanType) {
        requireView().apply {
            trash_can_type_detail_progress.hideView()
            trash_can_type_detail_name.text = trashCanType.name
            trashCanType.icon?.load(trash_can_type_detail_icon)
                ?.loadInto(trash_can_type_detail_icon)
            do_throw_list.submitList(trashCanType.doThrow.toMutableList())
            do_not_throw_list.submitList(trashCanType.doNotThrow.toMutableList())
        }
    }
}
