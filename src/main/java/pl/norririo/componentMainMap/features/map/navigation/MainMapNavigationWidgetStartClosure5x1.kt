/*
 * Updates the navigation map widget in response to navigation events, one event at a time. Events
 * that move the camera are turned into objects built from the controller, the widget and event
 * data, then handed to the map view's postOnMap. Camera reset and init go straight to the
 * controller and widget, and the camera and sound info texts in the widget's binding are shown,
 * relabelled or faded. Exit and close events are forwarded to the two lambdas given at
 * construction, and the remaining events change nothing here.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.componentMainMap.R
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.navigationViewLibrary.AndroidNavigationEvent
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

/**
 * Keeps no state of its own, only the references passed in, so every call to emit works on the
 * same widget and controller.
 */
internal class MainMapNavigationWidgetStartClosure5x1(
    private val widget: MainMapNavigationWidget,
    private val mapController: NavigationMapController,
    private val showExitDialog: () -> Unit,
    private val closeNavigation: () -> Unit,
) : FlowCollector<AndroidNavigationEvent> {

    override suspend fun emit(event: AndroidNavigationEvent) {
        // Branches that map to Unit or an empty block leave the map and texts untouched.
        when (event) {
            is AndroidNavigationEvent.ShowFullRoute -> widget.mapboxView.postOnMap(
                MainMapNavigationWidgetStartClosure5x1x1(
                    mapController,
                    widget,
                    event
                )
            )

            is AndroidNavigationEvent.ResetNavigationCamera -> {
                // The zoom is reset first, then the location button is set from the state carried
                // by the event so the button matches the camera.
                mapController.resetNavigatingZoom()
                widget.userLocationViewModel.setButtonState(event.userLocationButtonState)
            }

            is AndroidNavigationEvent.InitNavigationCamera -> widget.initNavigationCamera(
                mapController,
                event.isFollowNavigationCameraEnabled
            )

            is AndroidNavigationEvent.MoveToAttraction -> widget.mapboxView.postOnMap(
                MainMapNavigationWidgetStartClosure5x1x2(
                    mapController,
                    widget,
                    event.attractionOnRoute.position
                )
            )

            is AndroidNavigationEvent.MoveToPosition -> widget.mapboxView.postOnMap(
                MainMapNavigationWidgetStartClosure5x1x3(
                    mapController,
                    widget,
                    event.position
                )
            )

            is AndroidNavigationEvent.ShowCameraInfoText -> {
                // IDLE hides the text, the two follow modes only swap its label, and any other
                // state leaves it as it was.
                when (event.userLocationButtonState) {
                    UserLocationButtonState.IDLE -> {
                        widget.binding.navigationStateLocationText.hideView()
                    }

                    UserLocationButtonState.FOLLOW_LOCATION -> {
                        widget.binding.navigationStateLocationText.setText(R.string.from_above)
                    }

                    UserLocationButtonState.FOLLOW_NAVIGATION -> {
                        widget.binding.navigationStateLocationText.setText(R.string.from_behind)
                    }

                    else -> Unit
                }
            }

            AndroidNavigationEvent.HideCameraInfoText -> {
                // This fades the text out, unlike the IDLE case above, which calls hideView.
                widget.binding.navigationStateLocationText.fadeOut()
            }

            is AndroidNavigationEvent.ShowSoundInfoText -> {
                with(widget) {
                    // The view is shown before its text is set, so the label appears even after an
                    // earlier HideSoundInfoText faded it.
                    binding.navigationStateSoundText.showView()
                    val title = context.getString(R.string.sounds)
                    // The label is the sounds string, a colon and a space, then the enabled or
                    // disabled string chosen by event.soundEnabled.
                    if (event.soundEnabled) {
                        binding.navigationStateSoundText.text =
                            title + ": " + context.getString(R.string.enabled)
                    } else {
                        binding.navigationStateSoundText.text =
                            title + ": " + context.getString(R.string.disabled)
                    }
                }
            }

            AndroidNavigationEvent.HideSoundInfoText -> {
                widget.binding.navigationStateSoundText.fadeOut()
            }

            is AndroidNavigationEvent.NewUserLocation -> {}
            // The dialog and the closing are handled by whoever built this collector; here they
            // are only forwarded.
            AndroidNavigationEvent.ShowExitDialog -> showExitDialog()
            AndroidNavigationEvent.CloseNavigation -> closeNavigation()
            AndroidNavigationEvent.ShowResetCameraButton -> Unit
            AndroidNavigationEvent.HidePlacePopup -> Unit

            AndroidNavigationEvent.HideResetCameraButton -> Unit
            is AndroidNavigationEvent.OpenAttractionDetail -> Unit
        }
    }
}
