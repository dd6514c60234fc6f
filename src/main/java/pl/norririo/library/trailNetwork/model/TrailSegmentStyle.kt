/*
 * Describes how one trail segment is drawn: colour, width, z-index, line type, visible zoom range,
 * and an offset multiplier that scales how far parallel styles are spread apart.
 */
package pl.norririo.library.trailNetwork.model

import kotlin.ranges.IntRange
import pl.norririo.library.trailNetwork.model.style.StyleColor
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin

data class TrailSegmentStyle internal constructor(
    val id: Id,
    val origin: StyleOrigin?,
    val color: StyleColor,
    val width: Float,
    val zIndex: Int,
    val lineType: StyleLineType,
    val relatedId: Int?,
    val zoomRange: IntRange,
    val dependent: Boolean,
    val offsetMultiplier: Float,
) {

    /**
     * Wraps the raw integer so style ids cannot be mixed up with plain Ints.
     */
    @JvmInline
    value class Id(val rawValue: Int)
}
