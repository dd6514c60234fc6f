/*
 * Shows trash can types in a horizontal list and favourite waste collection dates in a vertical
 * list, and opens the matching detail screen when a row in either list is tapped. On view state
 * restore it sets up both lists, observes the view state and reminder LiveData of a view model
 * scoped to a navigation graph, and then calls load. The view state selects loading, error or
 * success rendering. Success also re-renders the reminder from the view model's latest value,
 * because the reminder controls are shown only when there are favourites. The back press and the
 * WasteTypeListPort edit callback both drive the bottom sheet panel.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.fragment_waste_collection_intro.*
import pl.norririo.framework.wasteCollectionCommon.trashCan.putTrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.trashCanType.putTrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.navGraphViewModel
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureWasteCollection.R
import pl.norririo.treespot.featureWasteCollection.intro.favouritesList.FavouriteWasteCollectionDateViewHolderManager
import pl.norririo.treespot.featureWasteCollection.trashCanType.TrashCanTypeViewHolderManager
import pl.norririo.treespot.featureWasteCollection.wasteType.WasteTypeListPort

class WasteCollectionIntroFragment : Fragment(R.layout.fragment_waste_collection_intro), WasteTypeListPort {


    private val viewModel: WasteCollectionIntroViewModel by navGraphViewModel(R.id.feature_waste_collection_intro)

    /**
     * Both lists are initialized before the observers are registered, so submitList in showSuccess
     * always has a ready adapter. The observers are bound to viewLifecycleOwner, so a recreated
     * view registers fresh ones here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        trash_can_type_list.initialize(
            TrashCanTypeViewHolderManager(),
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        )
        favourite_collection_dates.initialize(
            FavouriteWasteCollectionDateViewHolderManager(),
            LinearLayoutManager(context)
        )
        trash_can_type_list.onRowClickedListener {
            findNavController().navigate(
                R.id.action_wasteCollectionIntroFragment_to_feature_trash_can_type_detail,
                Bundle().putTrashCanTypeId(it.id)
            )
        }
        favourite_collection_dates.onRowClickedListener {
            findNavController().navigate(
                R.id.action_wasteCollectionIntroFragment_to_feature_trash_can_detail,
                Bundle().putTrashCanId(it.trashCan.id)
            )
        }
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.reminderViewResult.observeSkipNull(viewLifecycleOwner, ::renderReminderView)
        // load runs after both observers are attached, so the view renders whatever state load
        // publishes.
        viewModel.load()
        compoundClick(
            all_locations_intro,
            all_locations_intro_arrow,
            trash_can_list
        ) {
            findNavController().navigate(R.id.action_wasteCollectionIntroFragment_to_feature_trash_can_list)
        }
        setupOnBackClicked()
    }

    /**
     * Called by the reminder observer and again from showSuccess. The visibility check reads the
     * current view state, so a reminder result that arrives before any favourites are loaded
     * leaves the controls hidden.
     */
    internal fun renderReminderView(reminderViewResult: ReminderViewResult) {
        if (viewModel.viewStateLiveData.value?.favouriteWasteCollectionDates?.isNotEmpty() == true) {
            set_reminder_icon.showView()
            set_reminder.showView()
        } else {
            set_reminder_icon.hideView()
            set_reminder.hideView()
        }
        when (reminderViewResult) {
            is ReminderViewResult.ReminderSet -> {
                val daysBefore = reminderViewResult.reminder.daysBefore

                val dayTime = reminderViewResult.reminder.dayTime
                // Worked example: a dayTime of 7 h 35 min gives inWholeHours 7 and inWholeMinutes
                // 455, so minutes = 455 − 7·60 = 35, and the text ends in "7:35".
                val hour = dayTime.inWholeHours.toInt()
                val minutes = (dayTime.inWholeMinutes - hour * 60).toInt()

                reminder_date.showView()

                // The daysBefore count selects the plural form and also fills its value, so 1 and
                // 3 may use different wordings.
                reminder_date.text =
                    getString(R.string.remind) + " " + resources.getQuantityString(
                        R.plurals.days_value,
                        daysBefore,
                        daysBefore
                    ) + " " +
                            getString(R.string.before) + " " + getString(R.string.at) + " $hour:$minutes"

                set_reminder.text = getString(R.string.change_reminder)

                val clickListener = WasteCollectionIntroFragmentRenderReminderViewClosure(reminderViewResult, this)
                // The click handler is replaced on every render, so a tap always uses the most
                // recently rendered reminder.
                compoundClick(set_reminder, set_reminder_icon) { clickListener(it) }
            }
            ReminderViewResult.ReminderNotSet -> {
                reminder_date.hideView()
                set_reminder.text = getString(R.string.set_reminder)
                compoundClick(set_reminder, set_reminder_icon) {
                    findNavController().navigate(R.id.action_wasteCollectionIntroFragment_to_reminderTimeDialog)
                }
            }
        }
    }

    internal fun renderView(viewState: WasteCollectionIntroViewState) {
        with(viewState) {
            // The branch order gives loading priority over error, and error over success. If none
            // of the flags is set, the screen is left unchanged.
            when {
                showLoading -> showLoading()
                showError -> showError()
                showSuccess -> showSuccess(trashCanTypes, favouriteWasteCollectionDates)
            }
        }
    }


    private fun showLoading() {
        waste_collection_intro_progress.showView()
        // The empty-favourites placeholder is hidden while loading, so it does not show before the
        // data is known.
        empty_favourite_collection_dates.hideView()
    }

    private fun showError() {
        waste_collection_intro_progress.hideView()
    }

    private fun showSuccess(
        trashCanTypes: List<TrashCanType>,
        favouriteWasteCollectionDates: List<WasteCollectionDate>
    ) {
        waste_collection_intro_progress.hideView()
        // toMutableList hands the list a new list instance on each render.
        trash_can_type_list.submitList(trashCanTypes.toMutableList())
        if (favouriteWasteCollectionDates.isNotEmpty()) {
            empty_favourite_collection_dates.hideView()
            closests_collection_dates.showView()
            all_locations_intro.showView()
            all_locations_intro_arrow.showView()
        } else {
            empty_favourite_collection_dates.showView()
            closests_collection_dates.hideView()
            all_locations_intro.hideView()
            all_locations_intro_arrow.hideView()
        }
        favourite_collection_dates.submitList(favouriteWasteCollectionDates.toMutableList())
        // The reminder section is re-rendered here because its visibility depends on the
        // favourites that were just rendered.
        viewModel.reminderViewResult.value?.let(::renderReminderView)
    }

    private fun setupOnBackClicked() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            val behavior = BottomSheetBehavior.from(waste_type_list_panel)
            // Collapse the expanded panel first, otherwise pass the back press on
            with(behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                // When the panel is not expanded, the callback disables itself before calling
                // onBackPressed. The dispatcher therefore passes the press to the next handler
                // instead of calling this callback again.
                isEnabled = this
                if (this) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * Expands the waste type panel that the back press callback later collapses.
     */
    override fun onEditTextClicked() {
        val behavior = BottomSheetBehavior.from(waste_type_list_panel)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
