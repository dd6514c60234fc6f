/*
 * Connects a user-location view model to a map view and a Mapbox view. State updates drive the
 * location button, and one-shot effects move, tilt, rotate or zoom the camera or show toasts.
 * `prepareMapButton` must be called before anything is observed, and it also starts the view
 * model. A shared `trackingZoom` flag decides whether follow updates force zoom 18. The flag is
 * cleared once the camera's whole-number zoom reaches 17 or 18, or on a camera reset, and it is
 * set again by `resetNavigatingZoom`. In navigation, the camera snaps to the route trace when the
 * segment angle is within 60 of the reported bearing.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.android_utils_library.isLandscape
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.math.traceBearing.TraceBearing
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.toast
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createAttributesCameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.map_engine.engine.addOnMoveGestureListener
import pl.norririo.mapbox_engine.MapboxView

/**
 * Passes itself as the lifecycle owner to its observers and reports the supplied lifecycle, so the
 * observations are tied to that lifecycle.
 */
class MapController (
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val mapboxView: MapboxView,
    private val mapView: AndroidMapView,
    private val userLocationViewModel: UserLocationViewModel,
    private val androidNavigationViewModel: AndroidNavigationViewModel,
    private val mapButtonEffect: ((UserLocationViewEffect) -> (Unit))? = null
):LifecycleOwner {
    override fun getLifecycle(): Lifecycle = lifecycle

    /**
     * While true, `ShowUserPosition` and `SetNewNavigationBearing` request `cameraZoom`; once
     * false they pass a null zoom instead.
     */
    private var trackingZoom = true
    /**
     * Compared only by its integer part, so a camera zoom whose whole part is 18 or 17 counts as
     * having reached it.
     */
    internal val cameraZoom = 18.0

    fun prepareMapButton(mapButton: UserLocationButton, mapButtonText:MaterialButton) {
        // Each state is saved to the navigation view model before the button is rendered from it.
        userLocationViewModel.stateData.observeSkipNull(this) { state ->
            androidNavigationViewModel.saveCameraState(state.buttonStateUser)
            renderLocationViewState(state, mapButton,mapButtonText)
        }
        userLocationViewModel.start()
        mapButton.onClick {
            userLocationViewModel.onUserLocationNavigationButtonClicked()
        }
        // A user drag shows the location marker, tells the view model the map was moved, and shows
        // the reset-camera button.
        mapView.postOnMap {
            it.addOnMoveGestureListener({
                it.showUserLocationMarker()
                userLocationViewModel.onUserMovedMap()
                androidNavigationViewModel.showResetCameraButton()
            })
        }
        // The optional external callback sees every effect before this controller handles it.
        userLocationViewModel.effectData.observeEvent(this) { effect ->
            mapButtonEffect?.invoke(effect)
            resolveLocationViewEffect(effect)
        }
    }

    /**
     * Re-enables forcing `cameraZoom` on the next follow or navigation camera update.
     */
    fun resetNavigatingZoom(){
        trackingZoom = true
    }

    private fun resolveLocationViewEffect(effect: UserLocationViewEffect) {
        when (effect) {
            is UserLocationViewEffect.ShowUserPosition -> {
                androidNavigationViewModel.hideResetCameraButton()
                mapView.postOnMap {
                    val newZoom = if(trackingZoom)cameraZoom else null
                    val positionUpdate = createPointCameraPositionUpdate(effect.position) {
                        animate = true
                        tilt = 0.0
                        zoom = newZoom
                        dontZoomOut = true
                    }
                    // The zoom is read before this update is applied, so the update built above
                    // still carries zoom 18. For example, at zoom 17.4 the whole part 17 equals 18
                    // minus 1, so the flag clears and only later updates pass null. At 16.9 the
                    // whole part is 16 and the flag stays set.
                    val currentZoom = it.getCameraPosition().zoom
                    // stop forcing the tracking zoom once the camera has reached it
                    if (currentZoom.toInt() == cameraZoom.toInt()
                        || currentZoom.toInt()==cameraZoom.toInt()-1){
                        trackingZoom = false
                    }
                    it.showUserLocationMarker()
                    it.updateCamera(positionUpdate)
                }
                mapboxView.postOnMapbox { mapboxMap ->
                    // GPS render mode
                    mapboxMap.locationComponent.renderMode = 8
                }
            }
            UserLocationViewEffect.NoLocationFound -> {
                context.toast(context.getString(R.string.the_location_not_found))
            }
            UserLocationViewEffect.LocationDisabled -> {
                context.toast(context.getString(R.string.location_disabled))
            }
            UserLocationViewEffect.NoPermission -> {
                context.toast(context.getString(R.string.location_permission_denied))
            }
            is UserLocationViewEffect.ResetCamera -> {
                // After a reset, follow updates no longer force zoom 18 until
                // `resetNavigatingZoom` is called.
                trackingZoom = false
                val positionUpdate = createAttributesCameraPositionUpdate(
                    MapControllerResolveLocationViewEffectClearPositionClosure
                )
                mapView.postOnMap {
                    it.showUserLocationMarker()
                    it.updateCamera(positionUpdate)
                }
            }
            is UserLocationViewEffect.MoveToPoint -> {
                val positionUpdate = createPointCameraPositionUpdate(
                    effect.position,
                    MapControllerResolveLocationViewEffectPositionUpdateClosure
                )
                mapView.postOnMap {
                    it.updateCamera(positionUpdate)
                }
            }
            is UserLocationViewEffect.SetNewBearing -> {
                val position = effect.position
                // With a position the camera is moved to that point; without one, only camera
                // attributes are changed and the target stays where it is.
                val positionUpdate = if (position!=null){
                    createPointCameraPositionUpdate(
                        position,
                        MapControllerResolveLocationViewEffectPositionUpdateClosure2(effect, this)
                    )
                }
                else {
                    createAttributesCameraPositionUpdate(
                        MapControllerResolveLocationViewEffectPositionUpdateClosure3(effect, this)
                    )
                }
                mapView.postOnMap {
                    it.showUserLocationMarker()
                    it.updateCamera(positionUpdate)
                }
            }
            is UserLocationViewEffect.SetNewNavigationBearing -> {
                androidNavigationViewModel.hideResetCameraButton()
                // This is null when there is no current navigation or route, or when the trace is
                // empty. The last cached location is passed as null unless it is a `Success`.
                val segmentPosition = androidNavigationViewModel.currentNavigation
                    ?.routeForNavigation
                    ?.trace
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        TraceBearing.calculateTraceBearing(
                            getLastCachedLocation()
                                .let { state -> if (state is LocationState.Success) state.location.toLatLngAlt() else null },
                            it
                        )
                    }
                // use the route segment direction when it is close enough to the reported bearing
                val snappedBearing = segmentPosition?.segmentAngle?.takeIf { angle ->
                    val diff = abs(effect.bearing - angle)
                    val max = 60.0
                    diff < max
                }
                // The segment angle replaces the reported bearing only when their plain difference
                // is below 60. For example, reported 90 with segment 120 gives a difference of 30,
                // so 120 is used. Reported 90 with segment 200 gives 110, so 90 is kept.
                val bearing = snappedBearing ?: effect.bearing
                // The point projected onto the route segment is preferred; otherwise the effect's
                // own position is used.
                val newPosition = segmentPosition?.positionOnSegment ?: effect.position

                val newZoom = if(trackingZoom)cameraZoom else null
                val configuration = context.resources.configuration
                // Two thirds of the screen height in dp; for example, 720 gives 480, truncated to
                // an int below.
                val topPadding = configuration.screenHeightDp * 0.6666666666666666
                // Left padding is applied only in landscape; for example, a width of 1280 gives
                // 853. In portrait it is 0.
                val leftPadding = if (context.isLandscape()) (configuration.screenWidthDp * 0.6666666666666666).toInt() else 0
                // The camera moves to the chosen point and bearing over one second, with the
                // padding pushing the target toward the lower part of the screen.
                val positionUpdate = CameraPositionUpdate.ToPointZoom(
                    newPosition,
                    newZoom,
                    true,
                    60.0,
                    bearing,
                    false,
                    duration = 1.toDuration(DurationUnit.SECONDS),
                    paddingLeft = leftPadding,
                    paddingTop = topPadding.toInt()
                )
                mapView.postOnMap {
                    val currentZoom = it.getCameraPosition().zoom
                    // Same reached-zoom check as for `ShowUserPosition`, again made before the
                    // update is applied.
                    if (currentZoom.toInt() == cameraZoom.toInt()
                        || currentZoom.toInt()==cameraZoom.toInt()-1){
                        trackingZoom = false
                    }
                    it.updateCamera(positionUpdate)
                    mapboxView.postOnMapbox(MapControllerResolveLocationViewEffectClosure6x1)
                }
            }
        }
    }

    /**
     * Reports a map move to the view model. Unlike the drag listener, it does not show the marker
     * or the reset-camera button.
     */
    fun stopFollowing(){
        userLocationViewModel.onUserMovedMap()
    }

    private fun renderLocationViewState(
        state: UserLocationViewState,
        mapButton: UserLocationButton,
        mapButtonText: MaterialButton
    ) {
        val rotation = state.rotation
        // The button's state and rotation are set on every emitted state, whatever the state is.
        mapButton.setState(state.buttonStateUser)
        mapButton.rotation = rotation
        // The text button is hidden only for `IDLE` and `FOLLOW_ROTATION`; in other states its
        // visibility is left as it was.
        when (state.buttonStateUser) {
            UserLocationButtonState.IDLE -> {
                mapButtonText.hideView()
            }
            UserLocationButtonState.FOLLOW_ROTATION -> {
                mapButtonText.hideView()
            }
            else -> {}
        }
    }
}
