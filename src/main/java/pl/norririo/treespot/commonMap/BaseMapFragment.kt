/*
 * Hosts a Google map whose camera is driven by user-location effects and by CameraPositionUpdate
 * values from the map engine. On creation the camera is restored from CameraPositionHolder if a
 * position was saved, and onDestroyView saves it again. prepareUserLocationPosition starts the
 * view model, reports gesture-driven camera moves to it and routes each effect through
 * resolveLocationEvent. That method picks a camera helper for each effect, and every helper ends
 * in toGoogleUpdate, which turns an update into a Google CameraUpdate plus an animate flag.
 */
package pl.norririo.treespot.commonMap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.framework.core_treespot_framework.baseFragment.AbstractMapFragment
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.location.toGoogleLatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.toast
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonMap.tile.AppTileFactory
import pl.norririo.treespot.commonModel.configuration.AppConstants

abstract class BaseMapFragment : AbstractMapFragment() {

    /**
     * Kept per fragment instance and read only by setNavigationBearing, which asks it for the
     * bearing to rotate to before falling back to the raw value.
     */
    private val cachedNavigationBearing = CachedBearing()

    override val layoutId =
        R.layout.simple_layout

    /**
     * Built on first access because it needs requireContext, so it must not be touched before the
     * fragment is attached.
     */
    override val tileFactory by lazyFragment {
        AppTileFactory(
            AppConstants.mapTileUrl,
            requireContext(),
            offlineMapsPath
        )
    }

    override fun prepareMap(map: GoogleMap) {
        // CameraPositionHolder outlives this view, so a position saved by onDestroyView is reused
        // here instead of the default camera set up by super.prepareMap.
        if (CameraPositionHolder.cameraPosition == null) {
            super.prepareMap(map)
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPositionHolder.cameraPosition!!))
        }
        map.uiSettings.isMapToolbarEnabled = false
    }

    protected fun prepareUserLocationPosition(userLocationViewModel: UserLocationViewModel) {
        userLocationViewModel.start()

        // Only gesture-started moves are reported, so camera moves made by the code below do not
        // count as the user moving the map.
        mapView.runOnMap { map ->
            map.setOnCameraMoveStartedListener { reason ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    userLocationViewModel.onUserMovedMap()
                }
            }
        }

        // Effects are observed with viewLifecycleOwner, so they stop arriving once the view is
        // destroyed, and each one is applied when the map is ready.
        userLocationViewModel.effectData.observeEvent(viewLifecycleOwner) {
            mapView.runOnMap { map -> resolveLocationEvent(it, map) }
        }
    }

    protected fun prepareUserLocationButton(
        locationButton: UserLocationButton,
        userLocationViewModel: UserLocationViewModel
    ) {
        locationButton.onClick { userLocationViewModel.onUserLocationButtonClicked() }

        userLocationViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            locationButton.setState(it.buttonStateUser)
        }
    }

    internal fun resolveLocationEvent(
        event: UserLocationViewEffect,
        map: GoogleMap
    ) {
        // ShowUserPosition and MoveToPoint pass no zoom, so applyZoom keeps the current zoom and
        // only the target moves.
        when (event) {
            is UserLocationViewEffect.ShowUserPosition -> showUserPosition(
                event.position.toCameraPositionUpdate(),
                map
            )
            is UserLocationViewEffect.MoveToPoint -> moveMap(
                event.position.toCameraPositionUpdate(),
                map
            )
            is UserLocationViewEffect.SetNewBearing -> setBearing(
                event.bearing,
                event.position,
                map
            )
            is UserLocationViewEffect.SetNewNavigationBearing -> setNavigationBearing(
                event.bearing,
                event.position,
                map
            )
            UserLocationViewEffect.ResetCamera -> resetCamera(map)
            UserLocationViewEffect.NoLocationFound -> toast(getString(R.string.location_disabled))
            UserLocationViewEffect.LocationDisabled -> toast(getString(R.string.location_disabled))
            UserLocationViewEffect.NoPermission -> toast(getString(R.string.location_permission_denied))
        }
    }

    private fun resetCamera(map: GoogleMap) {
        // WithAttributes starts from the current camera, so target and zoom stay put while tilt
        // and bearing go flat and north-up.
        moveMap(CameraPositionUpdate.WithAttributes(tilt = 0.0, bearing = 0.0), map)
    }

    private fun setBearing(bearing: Double, position: LatLngAlt?, map: GoogleMap) {
        // With a position the camera also recenters on it; without one only the bearing changes
        // around the current target.
        val cameraPositionUpdate = position?.let {
            CameraPositionUpdate.ToPointZoom(latLng = it, bearing = bearing)
        } ?: CameraPositionUpdate.WithAttributes(bearing = bearing)

        moveMap(cameraPositionUpdate, map)
    }

    private fun setNavigationBearing(bearing: Double, position: LatLngAlt, map: GoogleMap) {
        // Shows the location layer so the user's dot stays visible while the camera follows it.
        map.isMyLocationEnabled = true
        // For example, a bearing of 90 gives 90 - 360 = -270, an angle that points the same way,
        // and the tilt is fixed at 60 degrees.
        val bearingToRotate = cachedNavigationBearing.getBearing(bearing) ?: bearing
        moveMap(
            CameraPositionUpdate.ToPointZoom(
                latLng = position,
                tilt = 60.0,
                bearing = bearingToRotate - 360
            ),
            map
        )
    }

    private fun LatLngAlt.toCameraPositionUpdate(
        zoom: Double? = null
    ): CameraPositionUpdate {
        return CameraPositionUpdate.ToPointZoom(latLng = this, zoom = zoom)
    }

    /**
     * A true animate flag plays a 50 ms animation, and a false one jumps the camera at once.
     */
    protected fun moveMap(cameraPositionUpdate: CameraPositionUpdate, map: GoogleMap) {
        val cameraPosition = map.cameraPosition

        val (update, shouldAnimate) = cameraPositionUpdate.toGoogleUpdate(cameraPosition)

        if (shouldAnimate) {
            map.animateCamera(update, 50, null)
        } else {
            map.moveCamera(update)
        }
    }

    /**
     * Pairs the Google camera update with the update's own animate flag, so callers can choose
     * between animateCamera and moveCamera.
     */
    fun CameraPositionUpdate.toGoogleUpdate(cameraPosition: com.google.android.gms.maps.model.CameraPosition): Pair<CameraUpdate, Boolean> {
        return when (this) {
            is CameraPositionUpdate.ToPointZoom -> {
                // This builder starts empty rather than from the current camera, so a bearing or
                // tilt left null is not carried over from the current view.
                val builder = CameraPosition.Builder()

                builder.target(latLng.toGoogleLatLng())

                bearing?.let { builder.bearing(it.toFloat()) }

                tilt?.let { builder.tilt(it.toFloat()) }

                builder.applyZoom(cameraPosition, zoom, dontZoomOut)

                CameraUpdateFactory.newCameraPosition(builder.build()) to animate
            }
            is CameraPositionUpdate.WithAttributes -> {
                // Copies the current camera, so only the non-null bearing and tilt and the zoom
                // from applyZoom change.
                val builder = CameraPosition.Builder(cameraPosition)

                bearing?.let { builder.bearing(it.toFloat()) }

                tilt?.let { builder.tilt(it.toFloat()) }

                builder.applyZoom(cameraPosition, zoom, dontZoomOut)

                CameraUpdateFactory.newCameraPosition(builder.build()) to animate
            }
            is CameraPositionUpdate.ToPoint -> {
                // Copies the current camera and replaces only the target, so zoom, bearing and
                // tilt are kept.
                val builder = CameraPosition.Builder(cameraPosition)

                builder.target(latLng.toGoogleLatLng())

                CameraUpdateFactory.newCameraPosition(builder.build()) to animate
            }
            is CameraPositionUpdate.ToPointList -> {
                // The camera fits the bounds of all points, with the update's padding around them.
                val builder = LatLngBounds.Builder()

                points.map { it.toGoogleLatLng() }.forEach(builder::include)

                CameraUpdateFactory.newLatLngBounds(builder.build(), padding) to animate
            }

            // Google maps cannot resolve ToPointListCustomPadding
            is CameraPositionUpdate.ToPointListCustomPadding -> throw IllegalArgumentException("Google maps cannot resolve ToPointListCustomPadding")
        }
    }


    /**
     * With no requested zoom, the last zoom is kept.
     */
    private fun com.google.android.gms.maps.model.CameraPosition.Builder.applyZoom(
        lastCameraPosition: com.google.android.gms.maps.model.CameraPosition,
        zoom: Double?,
        dontZoomOut: Boolean
    ) {
        fun com.google.android.gms.maps.model.CameraPosition.Builder.zoomToLastZoom() =
            zoom(lastCameraPosition.zoom)

        if (zoom == null) {
            zoomToLastZoom()
        } else {
            // For example, with last zoom 15 and dontZoomOut set, a request for 12 stays at 15,
            // while a request for 17 gives 17.
            val isZoomingOut = zoom < lastCameraPosition.zoom

            if (dontZoomOut && isZoomingOut) {
                zoomToLastZoom()
            } else {
                zoom(zoom.toFloat())
            }
        }
    }

    /**
     * Does the same conversion as moveMap, but waits for the map through runOnMap, so callers do
     * not need a GoogleMap reference.
     */
    protected fun zoomToPoints(update: CameraPositionUpdate.ToPointList) {
        mapView.runOnMap {
            val cameraPosition = it.cameraPosition

            val (cameraUpdate, shouldAnimate) = update.toGoogleUpdate(cameraPosition)

            if (shouldAnimate) {
                it.animateCamera(cameraUpdate, 50, null)
            } else {
                it.moveCamera(cameraUpdate)
            }
        }
    }

    private fun showUserPosition(
        cameraPositionUpdate: CameraPositionUpdate,
        map: GoogleMap
    ) {
        map.isMyLocationEnabled = true
        // Hides the built-in my-location button, since location is handled through
        // UserLocationButton and the view model.
        map.uiSettings.isMyLocationButtonEnabled = false

        val cameraPosition = map.cameraPosition

        val (update, shouldAnimate) = cameraPositionUpdate.toGoogleUpdate(cameraPosition)

        if (shouldAnimate) {
            // Unlike moveMap, this uses the default animation length rather than 50 ms.
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
        }
    }

    override fun onDestroyView() {
        // Stores the camera for prepareMap to reuse the next time the view is created, and this is
        // requested before super.onDestroyView runs.
        mapView.runOnMap { CameraPositionHolder.cameraPosition = it.cameraPosition }
        super.onDestroyView()
    }
}
