/*
 * Sets up a camera update that applies the bearing from a SetNewBearing effect, a fixed tilt,
 * animation and the controller's current zoom.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.map_engine.cameraUpdate.AttributesUpdateCreator

internal class NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure3(
    private val effect: UserLocationViewEffect,
    private val controller: NavigationMapController,
) : (AttributesUpdateCreator) -> Unit {

    override fun invoke(update: AttributesUpdateCreator) {
        // The cast throws ClassCastException for any other UserLocationViewEffect.
        update.bearing = (effect as UserLocationViewEffect.SetNewBearing).bearing
        update.tilt = 60.0
        update.animate = true
        update.zoom = controller.cameraZoom
    }
}
