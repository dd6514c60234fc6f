/*
 * Connects the navigation controls of the main map screen to the navigation view model. start()
 * launches coroutines in the owner's lifecycle scope that collect this widget's events, the
 * navigating flag, the navigation and Android view states, and the Android events. It passes each
 * value to a collector object holding this widget, and those collectors call back into the render
 * and camera methods below. A NavigationMapController set up for the center button and location
 * text is shared with the event collector. Map drawing waits until the Mapbox engine is ready.
 * start() launches its collectors again each time it is called, so calling it more than once
 * duplicates them.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.databinding.FragmentMainMapBinding
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationEvent
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewResult
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewState
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.map.UserPolylineCreator
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapbox_engine.MapboxView

class MainMapNavigationWidget(
    internal val binding: FragmentMainMapBinding,
    private val mapView: AndroidMapView,
    internal val mapboxView: MapboxView,
    internal val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val model: MainMapNavigationWidgetViewModel,
    internal val userLocationViewModel: UserLocationViewModel,
    private val permissions: SuspendPermissions,
    private val navigationViewModel: AndroidNavigationViewModel
) : Widget<MainMapNavigationViewState, MainMapNavigationViewResult, MainMapNavigationEvent>(
    model
) {
    /**
     * Coroutines launched with launchWhenCreated here suspend while the owner is below CREATED and
     * are cancelled when it is destroyed.
     */
    internal val scope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope

    /**
     * Each flow gets its own coroutine, because collect suspends until its flow ends and a shared
     * coroutine would stall every later collection. showExitDialog and closeNavigation are only
     * handed to the Android event collector.
     */
    fun start(mapDrawer: MapDrawer, showExitDialog: () -> Unit, closeNavigation: () -> Unit) {
        scope.launchWhenCreated {
            model.eventFlow.collect(MainMapNavigationWidgetStartClosure1x1(this@MainMapNavigationWidget))
        }
        scope.launchWhenCreated {
            navigationViewModel.isNavigatingFlow.collect(MainMapNavigationWidgetStartClosure2x1(this@MainMapNavigationWidget))
        }
        // Built once so the same controller serves both the map button setup below and the Android
        // event collector.
        val mapController = NavigationMapController(
            context,
            lifecycleOwner.lifecycle,
            mapboxView,
            mapView,
            userLocationViewModel,
            permissions,
            navigationViewModel
        )
        mapController.prepareMapButton(
            binding.navigationStateItemMapCenter,
            binding.navigationStateLocationText
        )
        scope.launchWhenCreated {
            // Suspends until the Mapbox engine exists, so no navigation state is drawn before the
            // map can take it.
            val engine = mapboxView.waitForEngine()
            // Navigation states taken from the view states, nulls skipped
            MainMapNavigationWidgetStartInvokeSuspendInlinedMapNotNullClosure3x1(navigationViewModel.stateFlow)
                .collect(MainMapNavigationWidgetStartClosure3x2(mapDrawer, engine))
        }
        scope.launchWhenCreated {
            navigationViewModel.androidStateFlow.collect(MainMapNavigationWidgetStartClosure4x1(this@MainMapNavigationWidget))
        }
        scope.launchWhenCreated {
            navigationViewModel.androidEventFlow.collect(
                MainMapNavigationWidgetStartClosure5x1(
                    this@MainMapNavigationWidget,
                    mapController,
                    showExitDialog,
                    closeNavigation
                )
            )
        }
        // Created once with the view model's out-of-route distance and reused for every state the
        // collector below receives.
        val polylineCreator = UserPolylineCreator(navigationViewModel.outOfRouteDistance)
        scope.launchWhenCreated {
            navigationViewModel.stateFlow.collect(MainMapNavigationWidgetStartClosure6x1(mapDrawer, polylineCreator))
        }
        handleSoundButton()
    }

    private fun handleSoundButton() {
        binding.navigationStateItemSound.onClick {
            // The flag is read when the click happens, so the toggle acts on the latest state. The
            // icon changes only when the new state reaches renderSoundState.
            if (navigationViewModel.androidStateFlow.value.isVoiceEnabled) {
                navigationViewModel.disableVoice()
            } else {
                navigationViewModel.enableVoice()
            }
        }
    }

    /**
     * Called for each Android navigation state, so the icon follows isVoiceEnabled whichever way
     * it was changed.
     */
    internal fun renderSoundState(state: AndroidNavigationViewState) {
        if (state.isVoiceEnabled) {
            binding.navigationStateItemSound.setImageResource(R.drawable.ic_sound_on)
        } else {
            binding.navigationStateItemSound.setImageResource(R.drawable.ic_sound_off)
        }
    }

    /**
     * The center button, location text and sound button are shown or hidden together, according to
     * whether navigation is running.
     */
    internal fun renderNavigationState(isNavigating: Boolean) {
        if (isNavigating) {
            binding.navigationStateItemMapCenter.showView()
            binding.navigationStateLocationText.showView()
            binding.navigationStateItemSound.showView()
        } else {
            binding.navigationStateItemMapCenter.hideView()
            binding.navigationStateLocationText.hideView()
            binding.navigationStateItemSound.hideView()
        }
    }

    /**
     * The work is posted to the map, so it runs with the engine rather than immediately. The
     * follow flag and this widget go along with the controller.
     */
    internal fun initNavigationCamera(mapController: NavigationMapController, isFollowNavigationCameraEnabled: Boolean) {
        mapView.postOnMap(
            MainMapNavigationWidgetInitNavigationCameraClosure(mapController, isFollowNavigationCameraEnabled, this)
        )
    }

    internal fun resetNavigationCamera() {
        // Keeps the camera's current latitude and longitude and only changes the zoom to 18.0. The
        // position is read from the engine at the moment the posted block runs.
        mapView.postOnMap { engine ->
            val updateCamera = CameraPositionUpdate.ToPointZoom(
                LatLngAlt.create(
                    engine.getCameraPosition().latitude,
                    engine.getCameraPosition().longitude
                ),
                18.0,
                true
            )
            // The completion callback receives this widget.
            engine.updateCamera(updateCamera, MainMapNavigationWidgetResetNavigationCameraClosure1x1(this))
        }
    }

    /**
     * Left empty because the UI here is driven by the navigation view model flows collected in
     * start, not by this widget's own view state.
     */
    override suspend fun MainMapNavigationViewState.renderState() {
    }
}
