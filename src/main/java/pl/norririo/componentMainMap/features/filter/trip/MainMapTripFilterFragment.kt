/*
 * Shows a checkable category hierarchy that filters trips on the main map, and keeps a
 * select-all/deselect-all button in step with it. State from the filter view model draws the
 * categories. A Confirmed event gathers the checked categories and hands them to the map view
 * model as modifiers. The button's checked flag lives in the map view model, and every change to
 * it redraws the button. The layout must be initialized in onViewStateRestored before any category
 * rendering, which is launched in a coroutine, can run.
 */
package pl.norririo.componentMainMap.features.filter.trip

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMainMapTripFilterBinding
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

class MainMapTripFilterFragment :
    ModifiersFragment() {

    /**
     * Inflated with the fragment's own layoutInflater and no container, so onCreateView can simply
     * return its root.
     */
    private val viewBinding by lazyFragment {
        FragmentMainMapTripFilterBinding.inflate(layoutInflater)
    }

    private val filterViewModel: MainMapTripFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view returned by the superclass is ignored and the binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        filterViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        resolveEvents()

        // Supplies checkable view holders, so each category row can be ticked and read back by
        // gatherSelected and isAnyChecked.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
    }

    private fun observeActionBtn() {
        // Bound to the fragment rather than viewLifecycleOwner, so every change of the flag
        // redraws the button.
        mapViewModel.tripActionBtnChecked.observeSkipNull(this) { renderFilterButtons() }
    }

    private fun renderFilterButtons() {
        // Syncs the stored flag with the real checkbox state, but the label and click action below
        // follow oldValue, read before the update. For example, with oldValue true and nothing
        // checked, the flag is set to false while this pass still shows "deselect all".
        val checkedCategories = viewBinding.categoriesLayout.isAnyChecked
        val oldValue = mapViewModel.tripActionBtnChecked.value
        if (checkedCategories != oldValue) mapViewModel.setTripActionBtnIsCheckedTo(checkedCategories)
        // A null flag falls into the else branch and shows "select all".
        when (oldValue) {
            true -> {
                viewBinding.actionButton.text =
                    getString(R.string.deselect_all)
                // Each render sets a new click listener, so the button does whichever action was
                // last rendered, then toggles the shared flag.
                viewBinding.actionButton onClick {
                    viewBinding.categoriesLayout.clearCheckboxs()
                    mapViewModel.changeTripActionButtonState()
                }
            }
            else -> {
                viewBinding.actionButton.text =
                    getString(R.string.select_all)
                viewBinding.actionButton onClick {
                    viewBinding.categoriesLayout.pickCheckboxs()
                    mapViewModel.changeTripActionButtonState()
                }
            }
        }
    }

    private fun resolveEvents() {
        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            filterViewModel.eventsFlow.collect {
                when (it) {
                    // Only Confirmed acts, and it applies the current checkbox selection to the
                    // map.
                    FilteringEvent.Confirmed -> filterChangesConfirmed()
                    else -> Unit // DO NOTHING
                }
            }
        }
    }

    fun filterChangesConfirmed() {
        mapViewModel.reloadSegments(gatherModifiers())
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return filterViewModel.snapshot
    }

    /**
     * Kept in the shared view model, not in the fragment.
     */
    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    /**
     * Always returns exactly one modifier.
     */
    override fun gatherModifiers(): List<ItemModifier> {
        return mutableListOf<ItemModifier>().apply {
            val categories =
                viewBinding.categoriesLayout.gatherSelected()
            if (categories.isNotEmpty()) {
                add(ItemModifier.Category(categories))
            } else {
                // With nothing selected, a single id of -1 is sent instead of an empty category
                // modifier.
                add(ItemModifier.CategoryIds(listOf(-1)))
            }
        }
    }

    override fun getDefaults(): List<ItemModifier> {
        return mapViewModel.currentTripModifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Animates the layout changes made by the rendering that follows.
        TransitionManager.beginDelayedTransition(viewBinding.root as ViewGroup)
        modifierViewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> {
                    renderCategoryView(it)
                }
                else -> Unit
            }
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        // Categories are drawn first and then collapsed, so the hierarchy always appears collapsed
        // after a render.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewBinding.categoriesLayout.renderCategories(
                CategoryHierarchyViewParent.from(
                    categoryView.categoryHierarchy,
                    categoryView.selectedCategories,
                ),
            )
            viewBinding.categoriesLayout.collapseAll()
        }
        // Registers another button observer on each category representation rendered.
        observeActionBtn()
    }
}
