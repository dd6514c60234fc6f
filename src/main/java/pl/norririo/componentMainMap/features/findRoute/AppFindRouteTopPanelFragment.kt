/*
 * Adapts the library's find-route top panel to the main map screen. It reserves top map padding
 * for the panel and forwards map clicks to the panel's view model for point picking. It shows the
 * navigate button only for a success panel state. Back presses close the panel through one
 * callback, which resets the shared view model and pops the back stack, except while a search is
 * querying. Padding is requested, observed and released under one key, and the key is released in
 * onStop.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapEvent
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

class AppFindRouteTopPanelFragment : FindRouteTopPanelFragment() {

    /**
     * The same key must be used for observing, requesting and releasing, or the map keeps a stale
     * reservation.
     */
    private val paddingKey = PaddingKey("findRoutePanel")
    private val paddingHolder by ParentActivityDelegate<MainMapPaddingsHolder>()
    private val paddings: PaddingsRepository get() = paddingHolder.paddings
    private val mapViewModel by sharedViewModel<MainMapAndroidViewModel>()
    override val model by sharedViewModel<AppFindRouteTopPanelViewModel>()
    val lifecycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope
    /**
     * Resolved on every access from the state view's root, so it only works once that view sits in
     * a hierarchy containing do_navigate.
     */
    private val navigateButton: View
        get() = findRoutePanelStateView.view.rootView
            .findViewById(R.id.do_navigate)

    override val findRoutePanelStateView: FindRoutePanelStateView by lazy { AppFindRoutePanelStateView(requireContext()) }

    /**
     * Enabled from the start; closedByBack runs before reset so the model can record the close
     * before its state is cleared.
     */
    private val popBackStackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            model.closedByBack()
            model.reset()
            findNavController().popBackStack()
        }

    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed and not
        // added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, popBackStackCallback
        )
        navigateButton.onClick {

            model.navigateOnRoute()
        }
        lifecycleScope.launchWhenCreated {
            // The guideline follows the padding top given for this key; the layout listener then
            // requests the background height minus that begin, e.g. 200 − 48 = 152 px.
            paddings.observeFor(paddingKey).collect {
                binding.topGuideLine.setGuidelineBegin(it.top)
            }
        }
        labels.forEach { it.hideView() }
        // Reserve top map padding for the part of the panel below the top guideline
        binding.findRouteTopPanelBackground.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->

            paddings.requestAdditional(
                ExternalPaddings(top = (v.height - binding.topGuideLine.guidelineBegin())), paddingKey
            )
        }
        binding.menuButton.onClick {
            // Goes through the dispatcher, so popBackStackCallback closes the panel whenever it is
            // enabled.
            requireActivity().onBackPressed()
        }
        lifecycleScope.launchWhenCreated {
            mapViewModel.model.eventFlow.collect {
                // Only map clicks are used; any other map event is ignored.
                when (it) {
                    is MainMapEvent.MapClicked -> model.selectPointFromMapIfNeeded(it.latLng)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Casts the layout params to ConstraintLayout.LayoutParams, so the guideline must be a direct
     * child of a ConstraintLayout.
     */
    private fun Guideline.guidelineBegin() = (layoutParams as ConstraintLayout.LayoutParams).guideBegin

    override fun renderSearchViewState(it: SearchViewState) {
        super.renderSearchViewState(it)
        // While the search view is querying, back is left to other handlers instead of closing the
        // panel.
        popBackStackCallback.isEnabled = it !is SearchViewState.Queering
    }

    override fun renderState(searchViewsViewState: FindRouteTopPanelViewState) {
        super.renderState(searchViewsViewState)
        when (searchViewsViewState.panelState) {
            is FindRoutePanelState.Success -> navigateButton.showView()
            else -> navigateButton.hideView()
        }
    }

    /**
     * Released before super.onStop, so the map stops reserving space for this panel while it is
     * stopped.
     */
    override fun onStop() {
        paddings.release(paddingKey)
        super.onStop()
    }
}
