/*
 * Decides where a map camera should move as lists of points of interest and route segments arrive,
 * turning each list into a CameraPositionUpdate, or null for no move. Each serializable policy
 * variant handles newPois and newSegments in its own way: some ignore one kind, ToAll waits until
 * it has seen both, and Custom always targets a fixed point. All point-based variants go through
 * createFromPoints, which chooses between zooming to one point and fitting a list.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

@Serializable
sealed class CumulativeMapAnimatePolicy {
    companion object {
        /**
         * Fits the whole route network with no padding or animation; POI updates return null under
         * this policy.
         */
        val default = ToRouteNetwork(
            padding = 0,
            animate = false
        )

        /**
         * Through ToPois, a single POI goes to ToPointZoom at the given zoom, 11.0 unless the
         * caller passes another value.
         */
        fun forSinglePoi(
            zoom: Double = 11.0
        ): ToPois = ToPois(
            padding = 0,
            zoom = zoom,
            animate = false
        )
    }

    /**
     * Exactly one point centres the camera on it at zoom; any other count, including zero, becomes
     * ToPointList with padding, where zoom is unused. For example, [a] gives ToPointZoom(a, 10.0)
     * and [a, b] gives ToPointList.
     */
    protected fun createFromPoints(points: List<LatLngAlt>, padding: Int, animate: Boolean, zoom: Double = 10.0): CameraPositionUpdate {
        return when (points.size) {
            1 -> CameraPositionUpdate.ToPointZoom(
                latLng = points.first(),
                zoom = zoom,
                animate = animate
            )

            else -> CameraPositionUpdate.ToPointList(
                points = points,
                padding = padding,
                animate = animate
            )
        }
    }

    abstract fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate?
    abstract fun newSegments(segments: List<MapSegment>): CameraPositionUpdate?

    @Serializable
    object None: CumulativeMapAnimatePolicy() {
        // Both callbacks return null, so this policy never moves the camera.
        override fun newPois(pois: List<LatLngAlt>) = null
        override fun newSegments(segments: List<MapSegment>) = null
    }

    @Serializable
    data class ToPois(
        val padding: Int,
        val zoom: Double,
        val animate: Boolean,
    ) : CumulativeMapAnimatePolicy() {

        fun createCameraUpdate(pois: List<LatLngAlt>): CameraPositionUpdate {
            return createFromPoints(
                points = pois,
                padding,
                animate,
                zoom
            )
        }

        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate {
            return createCameraUpdate(pois)
        }
        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate? = null
    }

    @Serializable
    data class ToRouteNetwork(
        val padding: Int,
        val animate: Boolean,
    ) : CumulativeMapAnimatePolicy() {

        /**
         * Flattens every segment's points in order into LatLngAlt, keeping elevation; zoom is not
         * passed, so a one-point route uses the default 10.0.
         */
        fun createCameraUpdate(segments: List<MapSegment>): CameraPositionUpdate {
            return createFromPoints(
                points = segments.flatMap { it.points }.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) },
                padding,
                animate
            )
        }

        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate {
            return createCameraUpdate(segments)
        }
        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate? = null
    }

    @Serializable
    data class ToAll(
        val padding: Int,
        val zoom: Double,
        val animate: Boolean,
    ) : CumulativeMapAnimatePolicy() {

        /**
         * These are the last lists each callback received. They are declared in the class body, so
         * data class equals and copy ignore them.
         */
        internal var currentSegments: List<MapSegment>? = null
        internal var currentPois: List<LatLngAlt>? = null


        /**
         * Stores the segments first so that a later newPois can pair with them.
         */
        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate? {
            currentSegments = segments
            // Returns null until newPois has run at least once. For example, stored POIs [p] and
            // segments with points [a, b] give ToPointList of [p, a, b].
            return currentPois?.let { currentPois ->
                createFromPoints(
                    points = currentPois + segments.flatMap { it.points }.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) },
                    padding,
                    animate,
                    zoom
                )
            }
        }
        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate? {
            currentPois = pois
            // Mirrors newSegments, giving null until segments have been seen, with the POIs placed
            // before the segment points.
            return currentSegments?.let { currentSegments ->
                createFromPoints(
                    points = pois + currentSegments.flatMap { it.points }.map { LatLngAlt.create(it.latitude, it.longitude, it.elevation) },
                    padding,
                    animate,
                    zoom
                )
            }
        }
    }

    @Serializable
    data class Custom(
        @Serializable(LatLngSerializer::class) val point: LatLng,
        val zoom: Double
    ) : CumulativeMapAnimatePolicy() {
        /**
         * Ignores its input and always targets point at zoom, without passing any animate flag.
         */
        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate = CameraPositionUpdate.ToPointZoom(
            latLng = point,
            zoom = zoom
        )

        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate = CameraPositionUpdate.ToPointZoom(
            latLng = point,
            zoom = zoom
        )
    }
}
