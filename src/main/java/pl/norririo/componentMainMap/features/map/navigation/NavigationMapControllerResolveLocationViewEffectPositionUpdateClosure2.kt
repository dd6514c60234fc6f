/*
 * Point-update configurator that turns the camera to the effect's bearing, tilts it to 60 and
 * animates to the controller's current zoom.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.map_engine.cameraUpdate.ToPointUpdateCreator

class NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure2(
    private val effect: UserLocationViewEffect,
    private val controller: NavigationMapController
) : (ToPointUpdateCreator) -> Unit {
    override fun invoke(creator: ToPointUpdateCreator) {
        // Throws ClassCastException for any effect other than SetNewBearing.
        creator.bearing = (effect as UserLocationViewEffect.SetNewBearing).bearing
        creator.tilt = 60.0
        creator.animate = true
        creator.zoom = controller.cameraZoom
    }
}
