/*
 * Shows the detail screen for one trash can: its name, a list of waste collection dates, an info
 * text for error or empty results, and a button that adds it to or removes it from favourites.
 * Once view state is restored, the date list's callbacks are wired, three view model streams are
 * observed, and loading starts with the trash can id taken from the arguments. The view state
 * picks the loading, error or success layout. One-off effects become toasts. The favourites status
 * sets the button's label and action. Taps on a date or a row navigate to the calendar or the type
 * detail screen.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.getTrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCan.putTrashCanDate
import pl.norririo.framework.wasteCollectionCommon.trashCan.putTrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.putTrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDateList
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanDetailViewEffect
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanDetailViewState
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanFavouritesViewResult
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.waste_collection_list.WasteCollectionDateViewHolderManager

class TrashCanDetailFragment : Fragment(R.layout.fragment_trash_can_detail) {
    // Scoped to the navigation graph so the view model is shared within it
    private val viewModel: TrashCanDetailViewModel by createViewModelLazy(
        TrashCanDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trash_can_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * The list's view holder manager and layout manager are set up before the observers are
     * registered and before load is called. States rendered later therefore land in an initialized
     * list.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<WasteCollectionDateList>(R.id.waste_collection_date_list)
            .initialize(
                WasteCollectionDateViewHolderManager { date ->
                    viewModel.viewStateLiveData.value?.trashCan?.id?.let { trashCanId ->
                        findNavController().navigate(
                            R.id.action_trashCanDetailFragment_to_feature_waste_collection_calendar,
                            Bundle().apply {
                                // The calendar screen receives both the trash can id and the
                                // tapped date.
                                putTrashCanId(trashCanId)
                                putTrashCanDate(date)
                            }
                        )
                    }
                },
                LinearLayoutManager(context)
            )
        // A row tap sends only the tapped entry's trash can type id to the type detail screen.
        requireView().findViewById<WasteCollectionDateList>(R.id.waste_collection_date_list)
            .onRowClickedListener { waste ->
                findNavController().navigate(
                    R.id.action_trashCanDetailFragment_to_feature_trash_can_type_detail,
                    Bundle().putTrashCanTypeId(waste.trashCanType.id)
                )
            }
        // Null values are skipped on both state streams. Screen state, one-off effects and
        // favourites status each render on their own, so one can change without touching the
        // others.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.viewEffect.observeEvent(viewLifecycleOwner, ::renderViewEffect)
        viewModel.favouritesViewResult.observeSkipNull(viewLifecycleOwner, ::renderFavouriteView)
        // The value is null when the fragment has no arguments, and the view model decides how to
        // handle that.
        viewModel.load(arguments?.getTrashCanId())
    }

    /**
     * The label and click action always come from the latest status. In favourites makes the
     * button remove; not in favourites makes it add.
     */
    private fun renderFavouriteView(viewResult: TrashCanFavouritesViewResult) {
        when (viewResult) {
            TrashCanFavouritesViewResult.InFavourites -> {
                requireView().findViewById<MaterialButton>(R.id.favourites_button)
                    .text = getString(R.string.remove_from_my_points)
                requireView().findViewById<MaterialButton>(R.id.favourites_button)
                    .onClick {
                        viewModel.removeFromFavourites()
                    }
            }

            TrashCanFavouritesViewResult.NotInFavourites -> {
                requireView().findViewById<MaterialButton>(R.id.favourites_button)
                    .text = getString(R.string.add_to_my_points)
                requireView().findViewById<MaterialButton>(R.id.favourites_button)
                    .onClick {
                        viewModel.addToFavourites()
                    }
            }
        }
    }

    /**
     * These toasts only report the outcome of a favourites change. The button's label is updated
     * separately through favouritesViewResult.
     */
    private fun renderViewEffect(viewEffect: TrashCanDetailViewEffect) {
        when (viewEffect) {
            TrashCanDetailViewEffect.AddedToFavourites -> {
                toast(R.string.added_to_my_points)
            }

            TrashCanDetailViewEffect.RemovedFromFavourites -> {
                toast(R.string.removed_from_my_points)
            }

            TrashCanDetailViewEffect.ErrorWhenChangingFavourites -> {
                toast(getString(R.string.error_occurred))
            }
        }
    }

    /**
     * The checks run in priority order. With showLoading and showError both true, only the spinner
     * shows. A success flag with a null trashCan matches no branch, so the screen keeps whatever
     * it showed before.
     */
    private fun renderView(viewState: TrashCanDetailViewState) {
        with(viewState) {
            when {
                showLoading -> showLoading()
                showError -> showError()
                showSuccess && trashCan != null -> showSuccess(trashCan, dates)
            }
        }
    }

    /**
     * Loading hides the info text but leaves the name and date list untouched.
     */
    private fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.trash_can_detail_progress).showView()
        requireView().findViewById<TextView>(R.id.trash_can_detail_info_text).hideView()
    }

    /**
     * The info text view is reused to show the error message.
     */
    private fun showError() {
        requireView().findViewById<ProgressBar>(R.id.trash_can_detail_progress).hideView()
        requireView().findViewById<TextView>(R.id.trash_can_detail_info_text).showView()
        requireView().findViewById<TextView>(R.id.trash_can_detail_info_text)
            .text = getString(R.string.error_occurred)
    }

    private fun showSuccess(
        trashCan: TrashCan,
        dates: List<WasteCollectionDate>
    ) {
        requireView().findViewById<ProgressBar>(R.id.trash_can_detail_progress).hideView()
        requireView().findViewById<TextView>(R.id.trash_can_detail_name).text = trashCan.name
        requireView().findViewById<WasteCollectionDateList>(R.id.waste_collection_date_list)
            .submitList(dates.toMutableList())
        // An empty date list still shows the trash can name and puts the empty message in the info
        // text. A non-empty list hides the info text, which clears any earlier error or empty
        // message.
        if (dates.isEmpty()) {
            requireView().findViewById<TextView>(R.id.trash_can_detail_info_text).showView()
            requireView().findViewById<TextView>(R.id.trash_can_detail_info_text).text =
                getString(R.string.list_empty)
        } else {
            requireView().findViewById<TextView>(R.id.trash_can_detail_info_text).hideView()
        }
    }
}
