/*
 * Fills a move-to-point camera update with the effect's bearing, a 60-degree tilt, animation and
 * the controller's current zoom.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.map_engine.cameraUpdate.ToPointUpdateCreator

internal class MapControllerResolveLocationViewEffectPositionUpdateClosure2(
    private val effect: UserLocationViewEffect,
    private val controller: MapController
) : (ToPointUpdateCreator) -> Unit {

    override fun invoke(update: ToPointUpdateCreator) {
        // The cast throws ClassCastException unless the effect is SetNewBearing.
        update.bearing = (effect as UserLocationViewEffect.SetNewBearing).bearing
        update.tilt = 60.0
        update.animate = true
        update.zoom = controller.cameraZoom
    }
}
