/*
 * Packs the base creator's animate, zoom, tilt, bearing and dontZoomOut values into a
 * WithAttributes camera update.
 */
package pl.norririo.map_engine.cameraUpdate

class AttributesUpdateCreator : BaseZoomUpdateCreator() {
    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.WithAttributes(
            animate,
            zoom,
            tilt,
            bearing,
            dontZoomOut
        )
    }
}
