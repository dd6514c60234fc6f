/*
 * One-shot commands for the map from the follow controllers; the data classes carry a position,
 * and the bearing ones also carry a heading.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import pl.norririo.library.latLngAlt.LatLngAlt

/** What the map is asked to do while the user's location is followed. */
sealed class UserLocationViewEffect {
    data class ShowUserPosition(val position: LatLngAlt) : UserLocationViewEffect()
    data class MoveToPoint(val position: LatLngAlt) : UserLocationViewEffect()
    /**
     * The position is nullable because heading readings can arrive before any fix.
     */
    data class SetNewBearing(val bearing: Double, val position: LatLngAlt?) : UserLocationViewEffect()
    data class SetNewNavigationBearing(val bearing: Double, val position: LatLngAlt) : UserLocationViewEffect()
    object ResetCamera : UserLocationViewEffect()
    object NoLocationFound : UserLocationViewEffect()
    object LocationDisabled : UserLocationViewEffect()
    object NoPermission : UserLocationViewEffect()
}
