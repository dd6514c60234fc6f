/*
 * Turns user-location effects from a view model into map marker, camera and toast actions. start
 * wires two paths: a move-gesture listener that drops the location button back to IDLE, and an
 * event observer that hands each effect, once the map is available through postOnMap, to
 * resolveLocationViewEffect. That method picks one helper per effect type. Every camera helper
 * shows the user location marker before updating the camera. A single CachedBearing is kept across
 * navigation bearing updates.
 */
package pl.norririo.treespot.commonMap.userLocation

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.toast
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.engine.addOnMoveGestureListener
import pl.norririo.treespot.commonMap.CachedBearing
import pl.norririo.treespot.commonMap.R

class UserLocationHandler(
    private val mapView: AndroidMapView,
    private val context: Context,
    internal val userLocationViewModel: UserLocationViewModel
) {

    /**
     * Lives as long as the handler, so successive navigation bearing effects share one cache.
     */
    private val cachedNavigationBearing = CachedBearing()

    /**
     * Each call registers another gesture listener and another observer, so it is meant to run
     * once per handler.
     */
    fun start(lifecycleOwner: LifecycleOwner) {
        mapView.postOnMap { mapEngine ->
            mapEngine.addOnMoveGestureListener {
                // A manual pan means the camera no longer follows the current button state, so any
                // non-IDLE state is reset. The check skips setting IDLE again on every move event
                // while already idle.
                if (userLocationViewModel.userLocationState != UserLocationButtonState.IDLE) {
                    userLocationViewModel.setButtonState(UserLocationButtonState.IDLE)
                }
            }
        }
        // Effects are bound to the lifecycle owner, and each one waits for the map engine before
        // it is resolved.
        userLocationViewModel.effectData.observeEvent(lifecycleOwner) { effect ->
            mapView.postOnMap {
                resolveLocationViewEffect(it, effect)
            }
        }
    }

    private fun resolveLocationViewEffect(mapEngine: MapEngine<Bitmap>, effect: UserLocationViewEffect) {
        println("Jonas effect $effect")
        // The three message-only effects show a toast and leave the camera and marker untouched.
        when (effect) {
            is UserLocationViewEffect.ShowUserPosition -> {
                showUserPosition(mapEngine, effect.position)
            }

            is UserLocationViewEffect.MoveToPoint -> {
                moveCameraTo(mapEngine, effect.position)
            }

            is UserLocationViewEffect.SetNewBearing -> {
                setBearing(mapEngine, effect.bearing, effect.position)
            }

            is UserLocationViewEffect.SetNewNavigationBearing -> {
                setNavigationBearing(mapEngine, effect.bearing, effect.position)
            }

            UserLocationViewEffect.ResetCamera -> {
                resetCamera(mapEngine)
            }

            UserLocationViewEffect.NoLocationFound -> {
                context.toast(context.getString(R.string.location_disabled))
            }

            UserLocationViewEffect.LocationDisabled -> {
                context.toast(context.getString(R.string.location_disabled))
            }

            UserLocationViewEffect.NoPermission -> {
                context.toast(context.getString(R.string.location_permission_denied))
            }
        }
    }

    /**
     * Animated move to zoom 14 with tilt forced to 0, flattening any tilt left from navigation
     * mode.
     */
    private fun showUserPosition(mapEngine: MapEngine<*>, position: LatLngAlt) {
        mapEngine.showUserLocationMarker()
        mapEngine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLng = position,
                zoom = 14.0,
                animate = true,
                tilt = 0.0
            )
        )
    }

    /**
     * Same target and zoom as showUserPosition, but animate and tilt are left at the ToPointZoom
     * defaults.
     */
    private fun moveCameraTo(mapEngine: MapEngine<*>, position: LatLngAlt) {
        mapEngine.showUserLocationMarker()
        mapEngine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLng = position,
                zoom = 14.0
            )
        )
    }

    private fun setBearing(mapEngine: MapEngine<*>, bearing: Double, position: LatLngAlt?) {
        // With no position, the update carries only the bearing. With a position, the camera also
        // moves to that point.
        val update = if (position == null) {
            CameraPositionUpdate.WithAttributes(bearing = bearing)
        } else {
            CameraPositionUpdate.ToPointZoom(
                latLng = position,
                bearing = bearing
            )
        }
        mapEngine.showUserLocationMarker()
        mapEngine.updateCamera(update)
    }

    private fun setNavigationBearing(mapEngine: MapEngine<*>, bearing: Double, position: LatLngAlt) {
        val update =
            createPointCameraPositionUpdate(position) {
                // If the cache returns null, the raw bearing is used. Either way, 360 is
                // subtracted, so a raw bearing of 90 with no cached value becomes -270.
                this.bearing = (cachedNavigationBearing.getBearing(bearing) ?: bearing) - 360.0
                tilt = 60.0
                animate = true
                zoom = 16.0
            }
        // Navigation mode draws the marker in the primary color with the navigation icon. Every
        // other helper calls showUserLocationMarker with no arguments.
        mapView.postOnMap { mapEngine ->
            mapEngine.showUserLocationMarker(
                markerColor = context.loadColor(R.color.colorPrimary),
                circleColor = context.loadColor(R.color.colorPrimary),
                markerIcon = R.drawable.user_navigation_marker
            )
            mapEngine.updateCamera(update)
        }
    }

    private fun resetCamera(mapEngine: MapEngine<*>) {
        mapEngine.showUserLocationMarker()
        // Sends a WithAttributes update with no position, unlike the positional ToPointZoom moves.
        mapEngine.updateCamera(CameraPositionUpdate.WithAttributes(true, null, 0.0, 0.0))
    }

}
