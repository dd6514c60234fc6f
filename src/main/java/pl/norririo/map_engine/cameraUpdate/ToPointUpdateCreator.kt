/*
 * Each builder function applies a configuration block to a fresh creator and then turns its fields
 * into an update.
 */
package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

class ToPointUpdateCreator(private val position: LatLng) : BaseZoomUpdateCreator() {
    /**
     * Paddings and duration are not passed, so ToPointZoom uses its defaults: zero padding and a
     * null duration.
     */
    override fun createPositionUpdate(): CameraPositionUpdate =
        CameraPositionUpdate.ToPointZoom(position, zoom, animate, tilt, bearing, dontZoomOut)
}

fun createPointCameraPositionUpdate(
    position: LatLng,
    block: ToPointUpdateCreator.() -> Unit
): CameraPositionUpdate = ToPointUpdateCreator(position).apply(block).createPositionUpdate()

fun createAttributesCameraPositionUpdate(
    block: AttributesUpdateCreator.() -> Unit
): CameraPositionUpdate = AttributesUpdateCreator().apply(block).createPositionUpdate()
