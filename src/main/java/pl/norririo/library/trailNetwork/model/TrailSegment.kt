/*
 * Holds one piece of the trail network: an id wrapping an Int, styles, an optional annotation, a
 * zoom range, the point trace and its map bounds, which the nearest-point search tests before
 * measuring the trace.
 */
package pl.norririo.library.trailNetwork.model

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

data class TrailSegment(
    val id: Id,
    val styles: List<TrailSegmentStyle>,
    val annotation: TrailAnnotation?,
    val zoomRange: IntRange,
    val trace: List<LatLng>,
    val bounds: MapBounds
){
    data class Id(
        val rawValue: Int
    )

    /**
     * Prints only the trace's point count, not the points themselves.
     */
    override fun toString(): String {
        return "Segment ${id.rawValue} trace ${trace.size} $styles $annotation $zoomRange $bounds"
    }
}
