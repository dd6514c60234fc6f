/*
 * Fills a camera attributes update with the effect's bearing, a 60-degree tilt, animation and the
 * controller's current zoom.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.map_engine.cameraUpdate.AttributesUpdateCreator

internal class MapControllerResolveLocationViewEffectPositionUpdateClosure3(
    private val effect: UserLocationViewEffect,
    private val controller: MapController
) : (AttributesUpdateCreator) -> Unit {

    override fun invoke(update: AttributesUpdateCreator) {
        // Any effect other than SetNewBearing makes this cast throw ClassCastException.
        update.bearing = (effect as UserLocationViewEffect.SetNewBearing).bearing
        update.tilt = 60.0
        update.animate = true
        // Zoom is read when the update is applied, not when this object is built.
        update.zoom = controller.cameraZoom
    }
}
