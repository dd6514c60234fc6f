/*
 * Runs the map's heads-up display: it wires buttons, padding flows, user-location state and a
 * legend list onto the view, and reacts to events from the shared HUD, map and map-route view
 * models. Setup runs in onViewStateRestored, and each collector is launched in the view lifecycle
 * scope, so collection ends with the view. Map-route events show or hide the return-to-route
 * button and put a default camera sequence into the HUD model. The HUD model's state then sets
 * that button's visibility and click action and renders the legend, while map idle events pass the
 * zoom level to the HUD model.
 */
package pl.norririo.componentMainMap.features.map.hud

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.android_map_engine.tile.selection.dialog.MapTileDialogFacade
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.databinding.FragmentMainMapHudBinding
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapEvent
import pl.norririo.componentMainMap.features.map.legend.view.viewHolder.LegendListRowViewHolderManager
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.shared.animationSequenceForMapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.scaleDown
import pl.norririo.library.view_utils_library.scaleUp
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView

class MainMapHudFragment : Fragment(R.layout.fragment_main_map_hud) {

    /**
     * Resolved through ParentActivityDelegate, and the paddings getter reads it on every access
     * instead of keeping its own copy.
     */
    private val paddingHolder: MainMapPaddingsHolder by ParentActivityDelegate()

    /**
     * Each key gets its own collector in setupPaddings, one for the HUD buttons and one for the
     * return-to-map button.
     */
    private val buttonsPaddingKey = PaddingKey("mapHudButtons")
    private val returnToMapButtonPaddingKey = PaddingKey("returnToMap")

    /**
     * Bound lazily from requireView(), so it must not be touched before the view exists; every use
     * here starts from onViewStateRestored or later.
     */
    internal val binding by lazyFragment { FragmentMainMapHudBinding.bind(requireView()) }

    /**
     * Koin sharedViewModel instances are scoped to the host activity, so their state outlives this
     * fragment's view and is shared with other fragments of that activity.
     */
    private val model by sharedViewModel<MainMapHudViewModel>()
    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()
    internal val mapModel by sharedViewModel<MainMapAndroidViewModel>()
    private val paddings: PaddingsRepository get() = paddingHolder.paddings

    private val actions: MainMapActions by ParentActivityDelegate()

    /**
     * Runs for each new view, so every listener and collector is registered again against the
     * current viewLifecycleOwner.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setupPaddings()
        setupClicks()
        observeModel()
        observeMapModel()
        setupUserLocation()
        setupLegend()
    }

    private fun setupLegend() {
        binding.legendList.initialize(LegendListRowViewHolderManager(), LinearLayoutManager(requireContext()))
    }

    private fun setupUserLocation() {
        userLocationViewModel.start()

        binding.mainMapLocation.onClick {
            userLocationViewModel.onUserLocationButtonClicked(false)
        }

        // observeSkipNull drops null states, so the button only ever receives a real state and
        // rotation.
        userLocationViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            binding.mainMapLocation.setState(it.buttonStateUser)
            binding.mainMapLocation.rotation = it.rotation
        }
    }

    private fun observeMapModel() {
        // distinctUntilChanged drops an event equal to the one before it, so repeated identical
        // bounds reports do not replay the scale animation.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mapModel.mapRoute.eventFlow.distinctUntilChanged().collect {
                resolveEvent(it)
            }
        }
        // This flow can emit null, and the check keeps null away from resolveEvent.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mapModel.model.eventFlow.distinctUntilChanged().collect {
                if (it != null) resolveEvent(it)
            }
        }
    }

    /**
     * Only MapIdle is acted on: the camera zoom it carries goes to the HUD model, and every other
     * map event is ignored.
     */
    internal fun resolveEvent(event: MainMapEvent) {
        when (event) {
            is MainMapEvent.MapIdle -> {
                model.mapZoomChanged(
                    event.cameraPosition.zoom
                )
            }
            else -> Unit
        }
    }

    /**
     * Bounds events animate the return-to-route button with the same 150 argument in both
     * directions. Clickability is toggled with the animation, so a scaled-down button cannot take
     * taps.
     */
    internal fun resolveEvent(event: MapRouteWidgetEvent) {
        when (event) {
            MapRouteWidgetEvent.RouteInsideMapBounds -> hideReturnToRouteButton()
            MapRouteWidgetEvent.RouteOutsideOfMapBounds -> {
                binding.mainMapReturnToRouteButton.scaleUp(150)
                binding.mainMapReturnToRouteButton.isClickable = true
            }

            is MapRouteWidgetEvent.MapRouteClosed -> onRouteClosed()
            is MapRouteWidgetEvent.MapRouteLoaded -> onRouteLoaded(event.mapRoute)
            // Starting a map move hides the button exactly as if the route were back inside the
            // bounds.
            MapRouteWidgetEvent.MapMoveStarted -> hideReturnToRouteButton()
            else -> Unit
        }
    }

    private fun hideReturnToRouteButton() {
        binding.mainMapReturnToRouteButton.scaleDown(150)
        binding.mainMapReturnToRouteButton.isClickable = false
    }

    private fun onRouteClosed() {
        model.removeDefaultCamera()
    }

    /**
     * The route's points become a camera animation sequence, and the HUD model stores it as the
     * default camera that renderState later reads.
     */
    private fun onRouteLoaded(mapRoute: MapRoute) {
        val defaultCamera = requireContext().animationSequenceForMapRoute(mapRoute.points)
        model.newDefaultCamera(defaultCamera)
    }

    private fun observeModel() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.eventsFlow.collect {
                resolveEvent(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.stateFlow.collect {
                renderState(it)
            }
        }
    }

    /**
     * The button's visibility follows whether a default camera sequence exists. The click listener
     * is replaced on every render so that it always holds the latest sequence, and it is cleared
     * when there is none.
     */
    fun renderState(state: MainMapHudState) {
        val defaultCamera = state.defaultCameraUpdateSequence
        binding.mainMapReturnToRouteButton.setVisibilityBoolean(defaultCamera != null)

        if (defaultCamera != null) {
            binding.mainMapReturnToRouteButton.onClick {
                mapModel.model.updateCamera(defaultCamera, "Returning to route")
            }
        } else {
            binding.mainMapReturnToRouteButton.setOnClickListener(null)
        }

        renderLegend(state)
    }

    /**
     * showLegend sets the container's visibility, but a null legend hides the container anyway.
     * For example, showLegend true with legend null leaves it hidden.
     */
    private fun renderLegend(state: MainMapHudState) {
        binding.legend.setVisibilityBoolean(state.showLegend)
        state.legend?.let { legend ->
            binding.legendList.submitList(legend.listForRender())
            // A collapsed legend turns the toggle 180 degrees and makes its click expand the
            // legend; an expanded one uses 0 degrees and collapses on click. The listener is set
            // again on each render.
            if (state.isLegendCollapsed) {
                binding.hideShowButton.rotation = 180f
                binding.hideShowButton.onClick {
                    model.extendLegend()
                }
                binding.legendList.hideView()
            } else {
                binding.hideShowButton.rotation = 0f
                binding.hideShowButton.onClick {
                    model.collapseLegend()
                }
                binding.legendList.showView()
            }
        } ?: run {
            binding.legend.hideView()
        }
    }

    fun resolveEvent(event: MainMapHudEvents) {
        when (event) {
            is MainMapHudEvents.ButtonsVisibilityChanged -> {
                if (event.isVisible) {
                    binding.mainMapFilter.fadeIn()
                    binding.mainMapFindingRoute.fadeIn()
                } else {
                    binding.mainMapFilter.fadeOut()
                    binding.mainMapFindingRoute.fadeOut()
                }
            }

            is MainMapHudEvents.ShowMapTileSelection -> {
                showTileSelectionDialog(event)
            }
        }
    }

    private fun showTileSelectionDialog(event: MainMapHudEvents.ShowMapTileSelection) {
        // The dialog is shown from a view-scoped coroutine that only runs once the view lifecycle
        // is at least CREATED. The fragment is handed to the closure object passed to the facade.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            MapTileDialogFacade().show(
                requireContext(),
                event.factory,
                event.availableTiles,
                event.selectedTile,
                MainMapHudFragmentShowTileSelectionDialogClosure1x1(this@MainMapHudFragment)
            )
        }
    }

    /**
     * Filter and finding-route go straight to the activity's actions. Layers goes through the HUD
     * model, and the dialog opens only when a ShowMapTileSelection event reaches resolveEvent.
     */
    private fun setupClicks() {
        binding.mainMapFilter.onClick {
            actions.openFiltering()
        }

        binding.mainMapFindingRoute.onClick {
            actions.toggleFindingRoute()
        }

        binding.mainMapLayers.onClick {
            model.tileSelectionRequested()
        }
    }

    /**
     * Each key has its own coroutine because collect suspends until its flow ends, so a second
     * collect in the same coroutine would never start.
     */
    private fun setupPaddings() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            paddings.observeFor(buttonsPaddingKey).collect(MainMapHudFragmentSetupPaddingsClosure1x1(this@MainMapHudFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            paddings.observeFor(returnToMapButtonPaddingKey)
                .collect(MainMapHudFragmentSetupPaddingsClosure2x1(this@MainMapHudFragment))
        }
    }

}
