/*
 * Connects a user-location view model and a navigation view model to a map, turning their state
 * into button visuals and their one-shot effects into camera moves, toasts and compass updates.
 * prepareMapButton has to run first: it stores the compass button, observes stateData and
 * effectData with this controller as lifecycle owner, starts the view model and registers move and
 * rotate gesture listeners. Effects pass through resolveLocationViewEffect, which posts camera
 * updates onto the map, some of them through coroutines in lifecycleScope. The trackingZoom flag
 * is shared by the follow and navigation branches and decides whether their updates carry a zoom.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.componentMainMap.R
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.android_utils_library.isLandscape
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mapButtonsLibrary.compass.CompassButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.math.traceBearing.TraceBearing
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.toast
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createAttributesCameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.engine.addOnMoveGestureListener
import pl.norririo.mapbox_engine.MapboxView

/**
 * Serves as its own LifecycleOwner by handing out ownerLifecycle, so LiveData observers and
 * lifecycleScope follow the host's lifecycle.
 */
class NavigationMapController(
    private val context: Context,
    private val ownerLifecycle: Lifecycle,
    private val mapboxView: MapboxView,
    private val mapView: AndroidMapView,
    internal val userLocationViewModel: UserLocationViewModel,
    internal val permissions: SuspendPermissions,
    internal val androidNavigationViewModel: AndroidNavigationViewModel,
    private val mapButtonEffect: ((UserLocationViewEffect) -> Unit)? = null
) : LifecycleOwner {

    override fun getLifecycle(): Lifecycle = ownerLifecycle

    /**
     * Assigned only in prepareMapButton; while it is null, compass rotation and fade calls do
     * nothing.
     */
    private var compassButton: CompassButton? = null
    /**
     * When true, follow and navigation updates pass cameraZoom; when false, they pass a null zoom.
     * It is cleared once the camera reaches the target zoom band and set again by
     * resetNavigatingZoom.
     */
    private var trackingZoom = true
    /**
     * Compared after toInt, so any camera zoom from 17.0 to 18.99 counts as having reached it.
     */
    internal val cameraZoom = 18.0


    fun prepareMapButton(
        navigationMapButton: UserLocationButton,
        mapButtonText: MaterialButton,
        compassButton: CompassButton? = null
    ) {

        // Shows the user marker once the Mapbox map is ready.
        mapboxView.postOnMap {
            it.showUserLocationMarker()
        }

        this.compassButton = compassButton

        // Each non-null state first saves the button state to the navigation view model and is
        // then rendered onto the button and its text.
        userLocationViewModel.stateData.observeSkipNull(this) { userLocationViewState ->
            androidNavigationViewModel.saveCameraState(userLocationViewState.buttonStateUser)
            renderLocationViewState(
                userLocationViewState,
                mapButton = navigationMapButton,
                mapButtonText
            )
        }


        userLocationViewModel.start()

        navigationMapButton.onClick {
            userLocationViewModel.onUserLocationNavigationButtonClicked()
        }
        mapView.postOnMap { mapEngine ->
            mapEngine.addOnMoveGestureListener(NavigationMapControllerPrepareMapButtonClosure4x1(this, mapEngine))
        }


        // observeEvent delivers effects one at a time; the optional mapButtonEffect callback sees
        // each effect before the controller handles it.
        userLocationViewModel.effectData.observeEvent(this) { userLocationViewEffect ->
            mapButtonEffect?.invoke(userLocationViewEffect)
            resolveLocationViewEffect(userLocationViewEffect)
        }

        mapboxView.postOnMap {
            it.addOnRotateGestureListener(NavigationMapControllerPrepareMapButtonClosure6x1(this, it))
        }


        // A click resets the view model, rotates the compass back to 0 and fades it out while it
        // keeps its layout space, because gone is false.
        if (compassButton != null) {
            compassButton.onClick {
                userLocationViewModel.resetToDefaultState()
                compassButton.animate().rotation(0f).start()
                compassButton.fadeOut(gone = false)
            }
        }
    }


    private fun resolveLocationViewEffect(userLocationViewEffect: UserLocationViewEffect) {
        when (userLocationViewEffect) {
            is UserLocationViewEffect.ShowUserPosition -> {
                androidNavigationViewModel.hideResetCameraButton()
                mapView.postOnMap {
                    // Shadows the field: it is null once trackingZoom has been cleared.
                    val cameraZoom = if (trackingZoom) cameraZoom else null
                    val cameraPositionUpdate = createPointCameraPositionUpdate(
                        position = userLocationViewEffect.position,
                        block = NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure1x1(cameraZoom)
                    )
                    // Example: a camera zoom of 17.4 truncates to 17, which equals 18 - 1, so
                    // trackingZoom becomes false; a zoom of 16.9 truncates to 16 and leaves it
                    // true. The update above was built before this check, so it still carries the
                    // zoom it captured.
                    if (it.getCameraPosition().zoom.toInt() ==  this@NavigationMapController.cameraZoom.toInt() || it.getCameraPosition().zoom.toInt() ==  this@NavigationMapController.cameraZoom.toInt() - 1)  {
                        trackingZoom = false
                    }
                    // The camera update runs in a coroutine that waits until the lifecycle is at
                    // least CREATED.
                    this@NavigationMapController.lifecycleScope.launchWhenCreated(
                        NavigationMapControllerResolveLocationViewEffectClosure1x1(this@NavigationMapController, it, cameraPositionUpdate)
                    )
                    mapboxView.postOnMapbox(NavigationMapControllerResolveLocationViewEffectClosure1x2(this@NavigationMapController))
                }
            }
            // These three effects only show a localized toast and leave the camera alone.
            UserLocationViewEffect.LocationDisabled -> {
                context.toast(context.getString(R.string.location_disabled))
            }
            UserLocationViewEffect.NoLocationFound -> {
                context.toast(context.getString(R.string.the_location_not_found))
            }
            UserLocationViewEffect.NoPermission -> {
                context.toast(context.getString(R.string.location_permission_denied))
            }
            is UserLocationViewEffect.ResetCamera -> {
                // Builds an attributes-only update that has no target point.
                val clearState = createAttributesCameraPositionUpdate(
                    NavigationMapControllerResolveLocationViewEffectClearPositionClosure
                )
                mapView.postOnMap {
                    lifecycleScope.launchWhenCreated(
                        NavigationMapControllerResolveLocationViewEffectClosure2x1(this@NavigationMapController, it, clearState)
                    )
                }
            }
            is UserLocationViewEffect.MoveToPoint -> {
                val cameraPositionUpdate = createPointCameraPositionUpdate(
                    position = userLocationViewEffect.position,
                    block = NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure
                )
                // Unlike the other branches, this posts the update straight to the map without
                // going through lifecycleScope.
                mapView.postOnMap(NavigationMapControllerResolveLocationViewEffectClosure3((cameraPositionUpdate)))
            }
            is UserLocationViewEffect.SetNewBearing -> {
                val userLocationViewEffectPosition = userLocationViewEffect.position
                // With a position, the camera moves to that point; without one, only its
                // attributes are updated.
                val setNewBearing = if (userLocationViewEffectPosition != null) createPointCameraPositionUpdate(
                    position = userLocationViewEffectPosition,
                    block = NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure2(userLocationViewEffect, this@NavigationMapController)

                ) else createAttributesCameraPositionUpdate(NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure3(userLocationViewEffect, this))
                mapView.postOnMap {
                    this@NavigationMapController.lifecycleScope.launchWhenCreated(
                        NavigationMapControllerResolveLocationViewEffectClosure4x1(this@NavigationMapController, it, setNewBearing)
                    )
                }
            }
            is UserLocationViewEffect.SetNewNavigationBearing -> {
                androidNavigationViewModel.hideResetCameraButton()
                val traces = androidNavigationViewModel.currentNavigation?.routeForNavigation?.trace
                // A route trace that is missing or empty leaves segmentPosition null, so the
                // effect's own bearing and position are used.
                val segmentPosition = if (traces != null && traces.isNotEmpty()) {
                    // A cached location that is not Success becomes null before it is passed to
                    // calculateTraceBearing.
                    val currentPosition = getLastCachedLocation().let { if (it is LocationState.Success) it.location.toLatLngAlt() else null }
                    TraceBearing.calculateTraceBearing(currentPosition, traces)
                } else null
                val segmentAngle = segmentPosition?.segmentAngle
                val bearing = if (segmentAngle != null) {
                    // Example: an effect bearing of 100 and a segment angle of 130 differ by 30,
                    // which is under 60, so 130 is used; a segment angle of 200 differs by 100, so
                    // 100 is kept. The difference is plain subtraction, so 350 and 10 give 340 and
                    // the effect bearing is kept.
                    if (abs(userLocationViewEffect.bearing - segmentAngle) < 60) segmentAngle else userLocationViewEffect.bearing
                } else userLocationViewEffect.bearing
                // Snaps the camera onto the route segment when one was found.
                val cameraPosition = segmentPosition?.positionOnSegment ?: userLocationViewEffect.position
                val cameraZoom = if (trackingZoom) cameraZoom else null
                // Two-thirds of the screen height as bottom padding, for example 720 dp gives 480.
                val height = context.resources.configuration.screenHeightDp * 0.6666666666666666
                // In landscape, two-thirds of the width becomes left padding (900 dp gives 600);
                // in portrait it is 0.
                val padding = if (!context.isLandscape()) 0 else (context.resources.configuration.screenWidthDp * 0.6666666666666666).toInt()

                val zoomToPoint =
                    CameraPositionUpdate.ToPointZoom(
                        latLng = cameraPosition,
                        zoom = cameraZoom,
                        tilt = 60.0,
                        bearing = bearing,
                        duration = 1.toDuration(DurationUnit.SECONDS),
                        paddingBottom = height.toInt(),
                        paddingLeft = padding
                    )
                mapView.postOnMap {
                    // This is the same zoom-band check as in ShowUserPosition, and zoomToPoint was
                    // also built before it.
                    if (it.getCameraPosition().zoom.toInt() ==  this@NavigationMapController.cameraZoom.toInt() || it.getCameraPosition().zoom.toInt() ==  this@NavigationMapController.cameraZoom.toInt() - 1)  {
                        trackingZoom = false
                    }
                    // Applies the tilted, padded camera update directly, with a one-second
                    // duration.
                    it.updateCamera(zoomToPoint)
                    mapboxView.postOnMapbox(NavigationMapControllerResolveLocationViewEffectClosure5x1(this))
                }
            }
        }
    }

    fun resetNavigatingZoom(){
        // Re-enables zoom, so the next follow or navigation update passes 18 again.
        trackingZoom = true
    }

    fun stopFollowing() {
        // Forwards to the view model, which handles the map as moved by the user.
        userLocationViewModel.onUserMovedMap()
    }


    internal fun onRotationChanged(mapView: MapEngine<*>) {
        // Mirrors the camera bearing for the compass icon: a camera bearing of 90 gives 270.
        val correctedBearing = 360f - mapView.getCameraPosition().bearing.toFloat()
        setNewBearingOnCompass(correctedBearing)

    }

    private fun setNewBearingOnCompass(bearing: Float) {
        compassButton?.rotation = bearing
        val compassBearing = CompassBearing(
            bearing
        )
        // Whether the compass shows depends only on CompassBearing.shouldShowButton; fading out
        // keeps its layout space.
        if (compassBearing.shouldShowButton) {
            compassButton?.fadeIn()
        } else {
            compassButton?.fadeOut(gone = false)
        }
    }


    private fun renderLocationViewState(
        userLocationViewState: UserLocationViewState,
        mapButton: UserLocationButton,
        mapButtonText: MaterialButton

    ) {
        val rotation = userLocationViewState.rotation


        // Sets the button's state and rotation from the view state before choosing how to handle
        // the text.
        mapButton.setState(userLocationViewState.buttonStateUser)
        mapButton.rotation = rotation
        // Only IDLE and FOLLOW_ROTATION fade the text out; every other state leaves it unchanged.
        when (userLocationViewState.buttonStateUser) {
            UserLocationButtonState.IDLE -> {
                mapButtonText.fadeOut()
            }
            UserLocationButtonState.FOLLOW_LOCATION -> {
                // The button text is left as it is while following the location
            }
            UserLocationButtonState.FOLLOW_ROTATION -> {
                mapButtonText.fadeOut()
            }
            else -> Unit
        }
    }
}
