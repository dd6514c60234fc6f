/*
 * Hosts a route search panel made of six query labels (start, four additional stops and end), a
 * shared global search view and a status panel for the found route. onViewCreated binds the views,
 * moves the status view into its container, then wires tags, drag and drop, clicks and model
 * subscriptions. User actions go only to the shared FindRouteTopPanelViewModel. The model's events
 * and state come back to resolveViewEvent and renderState. renderState shows or hides each label
 * with the views listed in its tag, gives letter icons by visible position, moves the search view
 * and toggles the status panel.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.collect
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.updateLayoutParams
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FragmentFindRoutePannelBinding
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabelView
import pl.norririo.library.findRoutePanelUiLibrary.status.DefaultFindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop.DragAndDropIcon
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop.DragAndDropLabel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelViewDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView.NavigationGlobalSearchView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchViewResult
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView

open class FindRouteTopPanelFragment @JvmOverloads constructor(layoutId: Int = R.layout.fragment_find_route_pannel) :
    Fragment(layoutId) {

    /**
     * Subclasses may supply their own status view; the default one is built with requireContext(),
     * so it must not be read before the fragment is attached.
     */
    protected open val findRoutePanelStateView: FindRoutePanelStateView by lazyFragment {
        DefaultFindRoutePanelStateView(requireContext(), null)
    }

    /**
     * The order of this list is the order passed to model.initialize and the order in which
     * visible labels receive letter icons; it reads binding, so it is only usable after
     * onViewCreated assigns it.
     */
    protected val labels: List<FindRouteQueryLabelView> by lazyFragment {
        listOf(
            binding.findRouteStartLabel,
            binding.findRouteAdditionalLabel1,
            binding.findRouteAdditionalLabel2,
            binding.findRouteAdditionalLabel3,
            binding.findRouteAdditionalLabel4,
            binding.findRouteEndLabel
        )
    }

    protected open val model: FindRouteTopPanelViewModel by sharedViewModel()
    open lateinit var binding: FragmentFindRoutePannelBinding
        protected set

    /**
     * The previous statesMap, which renderState compares with the incoming one to decide whether
     * to animate.
     */
    private var lastStateMap: Map<Int, SearchLabelState>? = null

    /**
     * Lets the first rendered state appear without a layout transition.
     */
    private var firstRender = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding is assigned before anything reads binding, labels or the status view's
        // container.
        binding = FragmentFindRoutePannelBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        // A status view that still has another parent is detached first, because ViewGroup.addView
        // throws for a child that already has a parent.
        if (findRoutePanelStateView.view.parent != binding.resultPanelContainer) {
            binding.resultPanelContainer.removeAllViews()
            val stateView = findRoutePanelStateView.view
            (stateView.parent as? ViewGroup)?.removeView(stateView)
            binding.resultPanelContainer.addView(stateView)
        }
        // initializeLabels sets the label tags and calls model.initialize before
        // initializeViewModel starts observing, and the rendering code depends on those tags.
        initializeSearchView()
        initializeLabels()
        initializeDeleteClicks()
        initializeLabelClicks()
        initializeViewModel()
        initializeClicks()
    }

    private fun initializeViewModel() {
        // Events are collected in the view lifecycle scope, so collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.eventsFlow.collect { resolveViewEvent(it) }
        }
        model.stateData.observeSkipNull(viewLifecycleOwner) { renderState(it) }
    }

    /**
     * Only NewPanelDataDescription is handled here; subclasses can override to react to other
     * events.
     */
    protected open fun resolveViewEvent(event: FindRouteTopPanelViewEvent) {
        if (event is FindRouteTopPanelViewEvent.NewPanelDataDescription) applyDescription(event.panelDataDescription)
    }

    /**
     * The data description is paired with the current labels and handed back to the model as a
     * view description.
     */
    private fun applyDescription(dataDescription: FindRoutePanelDataDescription) {
        val description = FindRoutePanelViewDescription.from(dataDescription, labels)
        model.applyViewDescription(description)
    }

    protected open fun initializeClicks() {
        binding.findRouteAddPoint.onClick { model.showNextLabel() }
        findRoutePanelStateView.onReadyClicked = { model.foundRouteConfirmed() }
        findRoutePanelStateView.onRetryClicked = { model.findRouteRetryRequested() }
        findRoutePanelStateView.onNavigationTypeChanged = { model.changeNavigationType(it) }
    }

    protected open fun initializeLabelClicks() {
        labels.forEach { label ->
            label.onClick { model.moveSearchViewTo(it.id, binding.globalSearch.ongoingQuery) }
            label.removeLabelListener = { model.clearLabel(label.id) }
        }
    }

    /**
     * Each delete button hides and then clears its own additional label; start and end have no
     * delete button.
     */
    protected open fun initializeDeleteClicks() {
        binding.findRouteAdditionalDelete1.onClick {
            model.apply {
                hideLabel(binding.findRouteAdditionalLabel1.id)
                clearLabel(binding.findRouteAdditionalLabel1.id)
            }
        }
        binding.findRouteAdditionalDelete2.onClick {
            model.apply {
                hideLabel(binding.findRouteAdditionalLabel2.id)
                clearLabel(binding.findRouteAdditionalLabel2.id)
            }
        }
        binding.findRouteAdditionalDelete3.onClick {
            model.apply {
                hideLabel(binding.findRouteAdditionalLabel3.id)
                clearLabel(binding.findRouteAdditionalLabel3.id)
            }
        }
        binding.findRouteAdditionalDelete4.onClick {
            model.apply {
                hideLabel(binding.findRouteAdditionalLabel4.id)
                clearLabel(binding.findRouteAdditionalLabel4.id)
            }
        }
    }

    // Each label's tag holds its icon first, followed by any extra views shown and hidden with it
    @Suppress("UNCHECKED_CAST")
    protected open fun initializeLabels() {
        with(binding) {
            // Start and end tag only their icon; additional labels also tag their delete button,
            // so renderState hides that button together with the label.
            findRouteStartLabel.tag = listOf(findRouteStartImage)
            findRouteAdditionalLabel1.tag = listOf(
                findRouteAdditionalImage1,
                findRouteAdditionalDelete1
            )
            findRouteAdditionalLabel2.tag = listOf(
                findRouteAdditionalImage2,
                findRouteAdditionalDelete2
            )
            findRouteAdditionalLabel3.tag = listOf(
                findRouteAdditionalImage3,
                findRouteAdditionalDelete3
            )
            findRouteAdditionalLabel4.tag = listOf(
                findRouteAdditionalImage4,
                findRouteAdditionalDelete4
            )
            findRouteEndLabel.tag = listOf(findRouteEndImage)
        }
        model.initialize(
            labels.map { it.id },
            binding.findRouteStartLabel.id,
            binding.findRouteEndLabel.id
        )
        labels.forEach { label ->
            label.setStrokeWidth(0)
            // The tag cast is unchecked and fails if the tag is not a List; an empty list just
            // skips icon dragging.
            val icon = (label.tag as List<View>).firstOrNull()
            // Both the label and its icon accept drops; the callback receives the other id and the
            // model swaps it with this label's id.
            setupDragAndDrop(label)
            icon?.let { setupDragAndDropForIcon(it, label) }
        }
    }

    private fun setupDragAndDropForIcon(imageView: View, label: View) {
        with(DragAndDropIcon(imageView, label.id)) {
            setup { model.swap(it, label.id) }
        }
    }

    protected open fun setupDragAndDrop(label: FindRouteQueryLabelView) {
        with(DragAndDropLabel(label)) {
            setup { model.swap(it, label.id) }
        }
    }

    protected open fun renderState(searchViewsViewState: FindRouteTopPanelViewState) {

        if (firstRender) {
            firstRender = false
        } else {
            // Map equality compares contents, so a repeated state with equal label states causes
            // no transition. Otherwise ChangeBounds animates for 140 ms the visibility and layout
            // changes made below, including the search view move.
            if (searchViewsViewState.statesMap != lastStateMap) {
                TransitionManager.beginDelayedTransition(binding.root, ChangeBounds().apply {
                    duration = 140L
                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {}
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
                })
            }
        }

        // Stored only after the comparison above, so the next call compares against this state.
        lastStateMap = searchViewsViewState.statesMap
        renderSearchViewState(searchViewsViewState.searchViewState)
        searchViewsViewState.statesMap.forEach { (id, labelState) ->
            renderState(getLabel(id), labelState)
        }
        // Icons follow position among labels visible after the updates above. For example, with
        // start, additional 1 and end visible, they get point_a, point_b and point_c.
        labels.filter { it.isVisible }.forEachIndexed { index, label ->
            renderIcon(label, getIconForIndex(index, searchViewsViewState.visibleCount))
        }
        // The add-point button is shown only while some label is still hidden.
        binding.findRouteAddPoint.setVisibilityBoolean(!searchViewsViewState.allLabesVisible)
        // A null panelState hides the status view; otherwise it is shown and rendered.
        searchViewsViewState.panelState?.let {
            findRoutePanelStateView.view.showView()
            findRoutePanelStateView.render(it)
        }
            ?: findRoutePanelStateView.view.hideView()
    }

    /**
     * Indices 0 to 5 map to point_a to point_f; any other index throws.
     */
    private fun iconForIndexOtherThanLast(index: Int) =
        when (index) {
            0 -> R.drawable.point_a
            1 -> R.drawable.point_b
            2 -> R.drawable.point_c
            3 -> R.drawable.point_d
            4 -> R.drawable.point_e
            5 -> R.drawable.point_f
            else -> throw IllegalArgumentException("Cannot find icon for index $index")
        }

    /**
     * Index 5 is the sixth visible label and takes its icon from visibleCount - 1, so with
     * visibleCount 6 it resolves to index 5 and point_f.
     */
    private fun getIconForIndex(index: Int, visibleCount: Int): Int {
        return if (index == 5) {
            iconForIndexOtherThanLast(visibleCount - 1)
        } else iconForIndexOtherThanLast(index)
    }

    protected open fun renderSearchViewState(it: SearchViewState) {
        // Queering shows the search view at a label; NotVisible drops the keyboard and focus, then
        // hides it; other states leave it unchanged.
        when (it) {
            is SearchViewState.Queering -> startQueeringAndMoveTo(it.connectedId, it.query)
            SearchViewState.NotVisible -> {
                binding.globalSearch.apply {
                    hideKeyboardRemoveFocus()
                    hideView()
                }
            }
            else -> Unit
        }
    }

    protected open fun startQueeringAndMoveTo(connectedId: Int, query: String?) {
        binding.globalSearch.apply {
            showView()
            // The query passed in is handed to the search view as an ongoing query it starts from.
            globalSearchResult = NoLabelGlobalSearchViewResult.StartQueeringWithOngoing(query)
        }
        binding.globalSearch.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Aligning the search view's top with the connected label places it over that
                // label; when renderState began a transition, this move is animated.
                topToTop = connectedId
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    protected open fun initializeSearchView() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Text from the search view goes to model.query, with 300 ms passed to getQueryFlow,
            // and results come back through resultsFlow into the same view.
            binding.globalSearch.getQueryFlow(300.milliseconds)
                .collect { model.query(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { model.resultsFlow.collect { binding.globalSearch.submitResults(it) } }
        binding.globalSearch.onResultSelected = { model.selectResult(it) }
        // Losing focus asks the model to hide the search view instead of hiding it directly.
        binding.globalSearch.onFocusLostListener = { model.hideSearchView() }
        binding.globalSearch.onQueryRemoved = { model.clearQueryInSearchView() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The query being typed is stored in the model before the view goes away; the model is
        // obtained by sharedViewModel and can outlive this view.
        model.saveQuery(binding.globalSearch.ongoingQuery)
    }

    protected open fun renderIcon(label: FindRouteQueryLabelView, iconForIndex: Int) {
        // Safe casts make this do nothing when the tag is missing or its first element is not an
        // ImageView.
        val tag = label.tag as? List<*>
        (tag?.getOrNull(0) as? ImageView)?.setImageResource(iconForIndex)
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun renderState(label: FindRouteQueryLabelView, value: SearchLabelState) {
        // The label shows either its selected result or the ongoing query; then it and all views
        // in its tag get the same visibility.
        label.renderResultOrQuery(value.selectedResult, value.ongoingQuery)
        val customIcons = label.tag as? List<View>
        if (value.isVisible) {
            label.showView()
            customIcons?.forEach { it.showView() }

        } else {
            label.hideView()
            customIcons?.forEach { it.hideView() }
        }
    }

    /**
     * Throws if no label has the id, so the model's state map must contain only ids passed to
     * model.initialize.
     */
    private fun getLabel(id: Int) = labels.find { it.id == id }!!

    protected open fun showError(label: FindRouteQueryLabelView) {
        // ofInt with ArgbEvaluator blends the colours channel by channel instead of counting
        // between the raw integers, flashing white to red and back to white over 900 ms. The label
        // needs a setCardBackgroundColor(Int) setter.
        with(
            ObjectAnimator.ofInt(
                label,
                "cardBackgroundColor",
                Color.WHITE,
                Color.RED,
                Color.WHITE
            )
        ) {
            duration = 900L
            setEvaluator(ArgbEvaluator())
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 0
            start()
        }
    }

}
