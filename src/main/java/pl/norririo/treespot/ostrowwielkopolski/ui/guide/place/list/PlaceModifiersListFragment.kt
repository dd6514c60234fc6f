/*
 * Runs the filter screen for the places list, with a checkable category tree and a single-choice
 * group of sort options rebuilt from the modifiers view model's state. The modifiers view model
 * holds the edited snapshot and the view state, while the list view model supplies the defaults
 * and receives the result. Confirming collects the selected categories and the checked sort, hands
 * them to the list view model and leaves the screen. Clearing resets to the list's default
 * modifiers. Window insets move the status bar background and the clear button below the system
 * bar.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentPlaceModifiersBinding
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.base.ModifiersFragment

class PlaceModifiersListFragment : ModifiersFragment() {

    /**
     * Inflated once from the fragment's layoutInflater on first use, and onCreateView returns its
     * root.
     */
    private val viewBinding by lazyFragment { FragmentPlaceModifiersBinding.inflate(layoutInflater) }

    // Both view models are scoped to the places navigation graph and created through Koin
    private val placeModifiersViewModel: PlaceModifiersViewModel by createViewModelLazy(
        PlaceModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Any screen that takes this view model from the same graph store gets this same instance, so
     * modifiers sent here reach that list.
     */
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        placeModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> = placeModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        placeModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the list's current modifiers, unlike the clear button, which uses
     * getDefaultModifiers.
     */
    override fun getDefaults(): List<ItemModifier> = placeListViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Bound to viewLifecycleOwner so the observer is dropped with the view, and null states
        // are skipped.
        placeModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // LiveData delivers only once the view lifecycle is started, so this initialization runs
        // before the first renderCategoryView call.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewBinding.modifiersConfirm.onClick {
            val modifiers = gatherModifiers()
            placeListViewModel.loadWithModifiers(modifiers)
            // The list view model is updated before popping, so it already holds the new modifiers
            // when this screen is left.
            findNavController().popBackStack()
        }
        viewBinding.placeModifiersClearButton.onClick {
            placeModifiersViewModel.clearModifiers(placeListViewModel.getDefaultModifiers())
        }
        // Returning the insets unconsumed lets child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            viewBinding.statusBarBackground.apply {
                // With a 24 px top inset, the background becomes 24 px tall and gets 24 px of top
                // padding.
                layoutParams.height = windowInsets.systemWindowInsetTop
                setTopPadding(windowInsets.systemWindowInsetTop)
            }
            viewBinding.placeModifiersClearButton.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = windowInsets.systemWindowInsetTop
                }
            }
            windowInsets
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * A Category modifier is always added, even with nothing selected, and it comes first. A sort
     * is added only when a checked view carries an ItemModifier tag, so with no sort checked the
     * list holds one element.
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val itemModifiers = arrayListOf<ItemModifier>()
        with(viewBinding) {
            val sort = (placeModifiersSortLayout.checked?.tag as? ItemModifier)

            val selectedBaseCategories = categoriesLayout.gatherSelected()
            itemModifiers.add(ItemModifier.Category(selectedBaseCategories))
            sort?.let(itemModifiers::add)
        }
        return itemModifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Sort options are rebuilt from scratch on each state, so repeated renders do not
        // duplicate them.
        viewBinding.placeModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach { modifier ->
            when (modifier) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(modifier)
                is ModifierViewRepresentation.Category -> renderCategoryView(modifier)
                else -> {}
            }
        }
        // The confirm button appears only after a state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(categoryView.categoryHierarchy, categoryView.selectedCategories)
        )
        // Every branch of the tree is opened so all checkboxes are visible.
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.modifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
            else -> Unit
        }
    }

    /**
     * Only these four sort kinds get a view, and any other sort modifier is silently left out.
     */
    private fun renderSortView(sortView: ModifierViewRepresentation.Simple, itemModifier: ItemModifier.Sort) {
        when (itemModifier) {
            is ItemModifier.Sort.UserLocation -> addSortView(sortView)
            is ItemModifier.Sort.Name -> addSortView(sortView)
            is ItemModifier.Sort.Weight -> addSortView(sortView)
            is ItemModifier.Sort.StartDate -> addSortView(sortView)
            else -> {}
        }
    }

    /**
     * The tag carries the modifier that gatherModifiers reads back from the checked view. The
     * initial check state comes from isSelected.
     */
    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        viewBinding.placeModifiersSortLayout.addView(
            CheckableText(ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText), null)
                .apply {
                    setText(sortView.text)
                    isChecked = sortView.isSelected
                    tag = sortView.modifier
                }
        )
    }


}
