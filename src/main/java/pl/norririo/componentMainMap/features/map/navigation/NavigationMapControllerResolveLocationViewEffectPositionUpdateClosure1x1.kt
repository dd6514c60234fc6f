/*
 * Point-update configurator that animates the camera flat to newZoom with dontZoomOut set; a null
 * newZoom passes through as is.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.map_engine.cameraUpdate.ToPointUpdateCreator

class NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure1x1(private val newZoom: Double?) :
    (ToPointUpdateCreator) -> Unit {
    override fun invoke(creator: ToPointUpdateCreator) {
        creator.animate = true
        creator.tilt = 0.0
        creator.zoom = newZoom
        creator.dontZoomOut = true
    }
}
