/*
 * Defines the one-off events the view model sends to the Android navigation screen. Parameterless
 * objects cover plain show, hide and close actions. Classes carry data such as a route trace, a
 * position, an attraction or a camera and button state. The collectors here deliver
 * NewUserLocation and CloseNavigation through the view model's event channel.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute

sealed class AndroidNavigationEvent {
    object HidePlacePopup: AndroidNavigationEvent()
    object ShowResetCameraButton: AndroidNavigationEvent()
    object ShowExitDialog: AndroidNavigationEvent()
    object CloseNavigation: AndroidNavigationEvent()
    object HideResetCameraButton: AndroidNavigationEvent()
    object HideCameraInfoText: AndroidNavigationEvent()
    object HideSoundInfoText: AndroidNavigationEvent()

    class ShowSoundInfoText(val soundEnabled: Boolean): AndroidNavigationEvent()
    class ResetNavigationCamera(val userLocationButtonState: UserLocationButtonState): AndroidNavigationEvent()
    class ShowFullRoute(val trace: List<LatLng>): AndroidNavigationEvent()
    class InitNavigationCamera(val isFollowNavigationCameraEnabled: Boolean): AndroidNavigationEvent()
    class ShowCameraInfoText(val userLocationButtonState: UserLocationButtonState): AndroidNavigationEvent()
    class MoveToAttraction(val attractionOnRoute: AttractionOnRoute): AndroidNavigationEvent()
    /**
     * Position is null whenever the location state was not a success, so a receiver must handle a
     * missing fix rather than assume coordinates.
     */
    class NewUserLocation(val position: LatLngAlt?): AndroidNavigationEvent()
    class MoveToPosition(val position: LatLngAlt): AndroidNavigationEvent()
    class OpenAttractionDetail(val attractionOnRoute: AttractionOnRoute): AndroidNavigationEvent()
}
