/*
 * Shows a checkable category hierarchy for filtering places on the main map, and turns the ticked
 * categories into a single category modifier. View state and filter events come from a filter view
 * model, and map state comes from a map view model; both are shared through Koin. After each
 * category render, the fragment observes the map's place action button flag, which switches one
 * button between select all and deselect all. A Confirmed event gathers the current modifiers and
 * asks the map view model to reload points of interest.
 */
package pl.norririo.componentMainMap.features.filter.place

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapPlaceFilterBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.FilteringEvent
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

class MainMapPlaceFilterFragment : ModifiersFragment() {

    private val viewBinding by lazyFragment {
        FragmentMainMapPlaceFilterBinding.inflate(layoutInflater)
    }

    private val filterViewModel: MainMapPlaceFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the super call is ignored; the layout comes from the lazily
        // inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(filterViewModel) {
            observeSkipNull(viewStateData, viewLifecycleOwner, ::renderViewState)
            // Event collection starts here, in the same callback as the view state observer, so
            // both follow the view lifecycle.
            resolveEvents()
        }
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
    }

    private fun observeActionBtn() {
        // This observer uses the fragment itself as the lifecycle owner, and it is registered
        // again on every category render.
        observeSkipNull(mapViewModel.placeActionBtnChecked, this) {
            renderFilterButtons()
        }
    }

    private fun renderFilterButtons() {
        // The checkbox state is treated as the truth: if the shared flag disagrees, the flag is
        // set to match.
        val anyChecked = viewBinding.categoriesLayout.isAnyChecked
        // The flag is read before it is synced, so this pass draws the button from the earlier
        // value. For example, a false flag with one box ticked shows select all while the flag is
        // set to true.
        val value = mapViewModel.placeActionBtnChecked.value
        if (anyChecked != value) mapViewModel.setPlaceActionBtnIsCheckedTo(anyChecked)
        // A null flag counts as false and shows select all.
        if (value == true) {
            viewBinding.actionButton.text = getString(pl.norririo.componentMainMap.R.string.deselect_all)
            viewBinding.actionButton.onClick {
                viewBinding.categoriesLayout.clearCheckboxs()
                mapViewModel.changePlaceActionButtonState()
            }
        } else {
            viewBinding.actionButton.text = getString(pl.norririo.componentMainMap.R.string.select_all)
            viewBinding.actionButton.onClick {
                viewBinding.categoriesLayout.pickCheckboxs()
                mapViewModel.changePlaceActionButtonState()
            }
        }
    }

    private fun resolveEvents() {
        // Collection is suspended while the view lifecycle is below CREATED and ends when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            filterViewModel.eventsFlow.collect {
                when (it) {
                    FilteringEvent.Confirmed -> filterChangesConfirmed()
                }
            }
        }
    }

    private fun filterChangesConfirmed() {
        // Modifiers are read from the live checkbox state, not from the saved snapshot.
        val modifiers = gatherModifiers()
        mapViewModel.reloadPois(modifiers, false)
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        // The snapshot lives in the shared view model, so it outlasts this fragment's view.
        return filterViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    override fun gatherModifiers(): List<ItemModifier> {
        val modifiers = mutableListOf<ItemModifier>()
        // The list always holds exactly one Category modifier, even when nothing is selected.
        modifiers.add(ItemModifier.Category(viewBinding.categoriesLayout.gatherSelected()))
        return modifiers
    }

    override fun getDefaults(): List<ItemModifier> {
        return mapViewModel.currentPlaceModifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Layout changes made during this render are animated as one transition.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        // Only category representations are drawn; any other kind is skipped.
        modifierViewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                else -> Unit
            }
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryView.categoryHierarchy,
                categoryView.selectedCategories
            )
        )
        // The hierarchy is collapsed after every render, so expansion is not kept between view
        // states.
        viewBinding.categoriesLayout.collapseAll()
        observeActionBtn()
    }


}
