/*
 * Holds one drawable line: a segment's trace with a single style's colour, line type, width,
 * offset and zIndex applied, plus the zoom range and the segment bounds used to decide whether it
 * is shown.
 */
package pl.norririo.library.trailNetwork.model.renderLine

import kotlin.ranges.IntRange
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin

data class RenderLine(
    val segmentId: TrailSegment.Id,
    val styleOrigin: StyleOrigin?,
    val trace: List<LatLng>,
    val color: Color,
    val lineType: StyleLineType,
    val zIndex: Int,
    val offset: Float,
    val width: Float,
    val zoomRange: IntRange,
    val bounds: MapBounds
) {
    /**
     * Tests only the stored bounds, not the trace points.
     */
    fun intersectsWith(mapBounds: MapBounds) = bounds.intersects(mapBounds)
}
