/*
 * Mutable camera settings set inside a builder block, which subclasses turn into a
 * CameraPositionUpdate.
 */
package pl.norririo.map_engine.cameraUpdate

abstract class BaseZoomUpdateCreator {
    var animate: Boolean = true
    var zoom: Double? = null
    var tilt: Double? = null
    var bearing: Double? = null
    var dontZoomOut: Boolean = false

    abstract fun createPositionUpdate(): CameraPositionUpdate
}
