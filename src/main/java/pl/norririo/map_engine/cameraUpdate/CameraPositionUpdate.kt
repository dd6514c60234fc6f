/*
 * Describes where a map camera should go. It can move to a point, to a point with zoom, tilt,
 * bearing and padding, or fit a list of points with even or per-side padding. It can also only
 * change attributes without a target. Every kind says whether to animate and may carry a duration,
 * and defaultAnimationDuration gives a common 300 ms value.
 */
package pl.norririo.map_engine.cameraUpdate

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

sealed class CameraPositionUpdate {
    abstract val animate: Boolean
    abstract val duration: Duration?

    class ToPoint(
        val latLng: LatLng,
        override val animate: Boolean = true,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()

    /**
     * Zoom, tilt and bearing are optional and may be null; the four paddings default to 0.
     */
    class ToPointZoom(
        val latLng: LatLng,
        val zoom: Double? = null,
        override val animate: Boolean = true,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = false,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()

    class ToPointList(
        val points: List<LatLng>,
        val padding: Int = 0,
        override val animate: Boolean = true,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate() {
        // Recomputed from points on every read, and it may be null, so callers must handle a point
        // list that yields no bounds.
        val bounds: MapBounds? get() = MapBounds.fromOrNull(points)
    }

    class ToPointListCustomPadding(
        val points: List<LatLng>,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
        override val animate: Boolean = true,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate() {
        val bounds: MapBounds? get() = MapBounds.fromOrNull(points)
    }

    /**
     * Changes zoom, tilt, bearing or padding without naming a target point.
     */
    class WithAttributes(
        override val animate: Boolean = true,
        val zoom: Double? = null,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = false,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()

    companion object {
        val defaultAnimationDuration: Duration = 300.milliseconds
    }
}
