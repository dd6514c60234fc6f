/*
 * Resets the camera to bearing zero and no tilt, and animates the change so the view eases back
 * rather than jumping.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.map_engine.cameraUpdate.AttributesUpdateCreator

internal object MapControllerResolveLocationViewEffectClearPositionClosure : (AttributesUpdateCreator) -> Unit {

    override fun invoke(update: AttributesUpdateCreator) {
        update.bearing = 0.0
        update.tilt = 0.0
        update.animate = true
    }
}
