/*
 * Provides the trip list's filter screen. It renders sort choices, a category tree and distance
 * and duration pickers from the ModifierViewState emitted by tripModifiersViewModel. On confirm it
 * reads those views back into a list of ItemModifier, hands the list to tripViewModel and pops the
 * back stack. Both view models use stores tied to R.id.feature_trips rather than to this fragment.
 * The view state must be observed and rendered before confirm, because gatherModifiers reads the
 * picker widgets that rendering creates.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentTripModifiersBinding
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.base.ModifiersFragment

class TripModifiersListFragment : ModifiersFragment() {

    /**
     * Inflated from the fragment's own layoutInflater with no parent container, and onCreateView
     * returns this root.
     */
    val viewBinding: FragmentTripModifiersBinding by lazyFragment {
        FragmentTripModifiersBinding.inflate(layoutInflater)
    }

    // Scoped to the trips navigation graph, created through Koin
    private val tripViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Holds the rendered view state and the snapshot; it is built through the two closure objects,
     * which receive this fragment and R.id.feature_trips.
     */
    private val tripModifiersViewModel: TripModifiersViewModel by createViewModelLazy(
        TripModifiersViewModel::class,
        TripModifiersListFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(this, R.id.feature_trips),
        TripModifiersListFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(null, null)
    )

    /**
     * Assigned only when a TripDistance representation is rendered, so one must have been rendered
     * before gatherModifiers reads it; the same holds for durationPickerWidget.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget

    private lateinit var durationPickerWidget: TripDurationPickerWidget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass runs for its side effects, and the view it returns is discarded in favour
        // of the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        tripModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    /**
     * The snapshot is stored in the view model rather than the fragment, so it outlives this view.
     */
    override fun getSnapshot(): List<ItemModifier> = tripModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the modifiers the trip list currently applies, not
     * tripViewModel.getDefaultModifiers(), which the clear button uses.
     */
    override fun getDefaults(): List<ItemModifier> = tripViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null states are skipped; every non-null emission re-renders while the view lifecycle is
        // active.
        tripModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // The category layout gets its view holder manager here, before any renderCategories call
        // made from renderCategoryView.
        viewBinding.tripCategoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewBinding.tripModifiersConfirm.onClick {
            // Modifiers are read from the views before popBackStack, while those views still
            // exist.
            val modifiers = gatherModifiers()
            tripViewModel.loadWithModifiers(modifiers)
            findNavController().popBackStack()
        }
        viewBinding.tripModifiersClearButton.onClick {
            tripModifiersViewModel.clearModifiers(tripViewModel.getDefaultModifiers())
        }

        // Applies the top system inset to both views: with an inset of 24 px, the status bar
        // background becomes 24 px high with 24 px top padding, and the clear button gets a 24 px
        // top margin. Returning the insets passes them on to children.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }

            viewBinding.tripModifiersClearButton.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
            }

            insets
        }
    }

    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val itemModifiers: ArrayList<ItemModifier> = arrayListOf()
        // Each sort view's tag is its ItemModifier, set in addSortView; when no sort view is
        // checked, or the tag is not an ItemModifier, this is null.
        val sortModifier = viewBinding.tripModifiersSortLayout.checked?.tag as? ItemModifier
        val categories = viewBinding.tripCategoriesLayout.gatherSelected()

        if (!distancePickerWidget.isDefault()) {
            itemModifiers += distancePickerWidget.getItemModifier()
        }

        if (!durationPickerWidget.isDefault()) {
            itemModifiers += durationPickerWidget.getItemModifier()
        }

        // A Category modifier is always added, even when no category is selected. Example: default
        // distance, a changed duration and no sort gives [duration, Category(selected)].
        itemModifiers += ItemModifier.Category(categories)

        if (sortModifier != null) {
            itemModifiers += sortModifier
        }
        return itemModifiers
    }


    fun renderViewState(modifierViewState: ModifierViewState) {
        // Sort views are rebuilt from scratch on each emission, so a repeated state does not
        // duplicate them; the pickers are replaced rather than appended to.
        viewBinding.tripModifiersSortLayout.removeAllViews()

        modifierViewState.modifiers.forEach { modifierViewRepresentation ->
            when (modifierViewRepresentation) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(modifierViewRepresentation)
                is ModifierViewRepresentation.Category -> renderCategoryView(modifierViewRepresentation)
                is ModifierViewRepresentation.TripDistance -> renderTripDistanceView(
                    modifierViewRepresentation
                )
                is ModifierViewRepresentation.TripDuration -> renderTripDurationView(modifierViewRepresentation)
                else -> {}
            }
        }

        // The confirm button is shown only once a state has been rendered.
        viewBinding.tripModifiersConfirm.showView()
    }

    private fun renderTripDistanceView(distanceView: ModifierViewRepresentation.TripDistance) {
        distancePickerWidget = TripDistancePickerWidget(
            viewBinding.tripRangePicker,
            viewBinding.tripRangePickerLabel,
            distanceView
        )
    }

    private fun renderTripDurationView(durationView: ModifierViewRepresentation.TripDuration) {
        durationPickerWidget = TripDurationPickerWidget(
            viewBinding.tripDurationPicker,
            viewBinding.tripDurationPickerLabel,
            durationView
        )
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.tripModifiersCategoriesLabel.showView()

        // Runs in a coroutine tied to the view lifecycle, so the category rendering is cancelled
        // together with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewBinding.tripCategoriesLayout
                .renderCategories(
                    CategoryHierarchyViewParent
                        .from(
                            categoryView.categoryHierarchy,
                            categoryView.selectedCategories
                        )
                )
        }
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        // Only Sort modifiers get a view here; categories are rendered from the Category
        // representation instead.
        when (simpleView.modifier) {
            is ItemModifier.Sort -> renderSortView(simpleView)
            is ItemModifier.Category -> {}
            else -> {}
        }
    }

    private fun renderSortView(sortView: ModifierViewRepresentation.Simple) {
        addSortView(sortView)
    }

    /**
     * Each choice is a CheckableText styled through a ContextThemeWrapper, with its initial
     * checked state taken from sortView.isSelected.
     */
    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        (CheckableText(
            ContextThemeWrapper(
                requireContext(),
                R.style.DefaultSingleChoiceCheckableText
            ), null
        ).apply {
            setText(sortView.text)
            isChecked = sortView.isSelected
            tag = sortView.modifier
        }).let(viewBinding.tripModifiersSortLayout::addView)
    }
}
