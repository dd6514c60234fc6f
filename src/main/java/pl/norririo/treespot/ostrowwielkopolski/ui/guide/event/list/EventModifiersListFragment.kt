/*
 * Drives the event filter and sort screen: each state from EventModifiersViewModel is rendered as
 * single-choice sort options plus a category tree, and on confirm the chosen modifiers are
 * collected and handed to EventListViewModel before navigating back. All three view models are
 * created from the view model store of the feature_events navigation graph, so they outlive this
 * fragment for as long as that graph is on the back stack. The snapshot and defaults hooks of
 * ModifiersFragment are answered by delegating to those view models. Observers, click handlers and
 * inset handling are wired in onViewStateRestored, after the view exists.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.list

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
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentEventModifiersBinding
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.base.ModifiersFragment

class EventModifiersListFragment : ModifiersFragment(), EventCalendarPort {

    /**
     * Inflated on first access from the fragment's own layoutInflater; the inflater and container
     * passed to onCreateView are not used for it.
     */
    private val viewBinding by lazyFragment { FragmentEventModifiersBinding.inflate(layoutInflater) }

    // View models are scoped to the events navigation graph
    override val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private val eventModifiersViewModel: EventModifiersViewModel by createViewModelLazy(
        EventModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Supplies the default modifiers and receives the confirmed ones.
     */
    private val eventListViewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base call is discarded; the binding root is what the fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        eventModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return eventModifiersViewModel.snapshot
    }

    /**
     * Kept in the graph-scoped view model, so a saved snapshot survives this fragment being
     * recreated within the graph.
     */
    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        eventModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are whatever modifiers the event list currently applies.
     */
    override fun getDefaults(): List<ItemModifier> {
        return eventListViewModel.currentModifiers
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // LiveData delivers to this observer only once the view lifecycle is started, which comes
        // after the categories layout is initialized below, so renderCategories never runs on an
        // uninitialized layout.
        eventModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)

        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewBinding.modifiersConfirm.onClick {
            // The list reloads with the new modifiers before this screen is popped.
            val modifiers = gatherModifiers()
            eventListViewModel.loadWithModifiers(modifiers)
            findNavController().popBackStack()
        }
        viewBinding.eventModifiersClearButton.apply {
            onClick {
                calendarViewModel.clearCalendar()
                // Resets to the list view model's default modifiers, not to the currently applied
                // ones returned by getDefaults.
                eventModifiersViewModel.clearModifiers(eventListViewModel.getDefaultModifiers())
            }
        }
        // Push the status bar background and the clear button below the system status bar
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            // The background gets both a height and a top padding equal to the inset.
            viewBinding.statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
            viewBinding.eventModifiersClearButton.apply {
                // Assumes the clear button's parent uses margin layout params; any other type
                // makes this cast throw.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = insets.systemWindowInsetTop
                }
            }
            insets
        }
    }

    /**
     * The result is ordered as calendar modifier, category modifier, then sort. For example, with
     * no calendar modifier, two categories checked and the name sort checked, it is [Category([a,
     * b]), Sort.Name]. A Category modifier is always added, even when no category is checked.
     */
    override fun gatherModifiers(): List<ItemModifier> = mutableListOf<ItemModifier>().apply {
        // The tag is the ItemModifier stored by addSortView; the result is null when nothing is
        // checked or the tag is not an ItemModifier.
        val eventSort = viewBinding.eventModifiersSortLayout.checked?.tag as? ItemModifier

        val categories = viewBinding.categoriesLayout.gatherSelected()

        calendarViewModel.getModifier()?.run(::add)
        add(ItemModifier.Category(categories))
        eventSort?.run(::add)
    }

    fun renderViewState(modifierViewState: ModifierViewState) {
        // Only the sort options are cleared before rebuilding; the category tree is replaced
        // through renderCategories.
        viewBinding.eventModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach { view ->
            when (view) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(view)
                is ModifierViewRepresentation.Category -> renderCategoryView(view)
                else -> {}
            }
        }
        // The confirm button becomes visible once a state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryView.categoryHierarchy,
                categoryView.selectedCategories
            )
        )
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.modifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
            else -> {}
        }
    }

    private fun renderSortView(
        sortView: ModifierViewRepresentation.Simple,
        itemModifier: ItemModifier.Sort,
    ) {
        // Only these five sort types get an option. Any other Sort subtype is skipped and cannot
        // be chosen.
        when (itemModifier) {
            is ItemModifier.Sort.EventsByMinDays -> sortView.addSortView()
            is ItemModifier.Sort.Name -> sortView.addSortView()
            is ItemModifier.Sort.StartDate -> sortView.addSortView()
            is ItemModifier.Sort.UserLocation -> sortView.addSortView()
            is ItemModifier.Sort.Weight -> sortView.addSortView()
            else -> {}
        }
    }

    /**
     * Builds one checkable option; its tag ties the view back to its modifier, so gatherModifiers
     * can read the choice without a separate lookup.
     */
    private fun ModifierViewRepresentation.Simple.addSortView() {
        val view =
            CheckableText(
                ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText),
                null,
            )
                .apply {
                    setText(this@addSortView.text)
                    isChecked = this@addSortView.isSelected
                    tag = this@addSortView.modifier
                }

        viewBinding.eventModifiersSortLayout.addView(view)
    }
}
