/*
 * Camera-attribute configurator that resets bearing and tilt to zero with animation, giving a
 * north-up, flat view.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.map_engine.cameraUpdate.AttributesUpdateCreator

object NavigationMapControllerResolveLocationViewEffectClearPositionClosure :
    (AttributesUpdateCreator) -> Unit {
    override fun invoke(creator: AttributesUpdateCreator) {
        creator.bearing = 0.0
        creator.tilt = 0.0
        creator.animate = true
    }
}
