/*
 * Point-update configurator that only turns on animation and leaves every other attribute as the
 * creator holds it.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.map_engine.cameraUpdate.ToPointUpdateCreator

object NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure :
    (ToPointUpdateCreator) ->
    Unit {
    override fun invoke(creator: ToPointUpdateCreator) {
        creator.animate = true
    }
}
