/*
 * Turns each trail segment into one render line per style. The styles are split into a zIndex-zero
 * group and a group for every other zIndex. Each group gets its own OffsetCalculator, so lines are
 * spread by their index within the group. Each line's zoom range is cut down to the part shared by
 * the segment and the style.
 */
package pl.norririo.library.trailNetwork.model.renderLine

import kotlin.math.max
import kotlin.math.min
import pl.norririo.library.trailNetwork.helpers.OffsetCalculator
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle

class DefaultRenderLineFactory : RenderLineFactory {
    override fun create(segments: List<TrailSegment>) = segments.flatMap { segment ->
        val below = mutableListOf<TrailSegmentStyle>()
        val above = mutableListOf<TrailSegmentStyle>()

        // Styles keep their input order inside each group; only zIndex 0 goes below, so negative
        // values also land in above.
        segment.styles.forEach { style ->
            if (style.zIndex == 0) {
                below.add(style)
            } else {
                above.add(style)
            }
        }
        // Output lists a segment's zero-zIndex lines, then its other lines; segments stay in input
        // order.
        below.asRenderSegments(segment) + above.asRenderSegments(segment)
    }

    private fun List<TrailSegmentStyle>.asRenderSegments(
        segment: TrailSegment
    ): List<RenderLine> {
        val analyzer = OffsetCalculator(size)

        // Distance is two thirds of width times multiplier, e.g. width 6 and multiplier 1 give 4.
        return mapIndexed { index, style ->
            val offset = analyzer.offsetFor(
                index = index,
                distance = style.width * style.offsetMultiplier * 2 / 3
            )
            // Overlapping zoom ranges intersect; disjoint ones give an empty range, e.g. 5..10
            // with 12..15 gives 12..10.
            RenderLine(
                segmentId = segment.id,
                styleOrigin = style.origin,
                trace = segment.trace,
                color = style.color.color,
                lineType = style.lineType,
                zIndex = style.zIndex,
                offset = offset,
                width = style.width,
                zoomRange = max(segment.zoomRange.first, style.zoomRange.first)..min(
                    segment.zoomRange.last,
                    style.zoomRange.last
                ),
                bounds = segment.bounds
            )
        }
    }
}
