/*
 * Dims trail segments by keeping at most one style per segment and repainting it in a single
 * colour at a scaled width. reduced drives the pass, calling the overridable filterStyles first
 * and then modifyStyle on each remaining style, so subclasses can change either step.
 */
package pl.norririo.library.trailNetwork.reduceFocus

import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle
import pl.norririo.library.trailNetwork.model.style.StyleColor

open class BaseReduceFocusAlgorithm(protected val color : Color, protected val widthModifier : Float = 0.5f): ReduceFocusAlgorithm {

    override fun reduced(segments: List<TrailSegment>): List<TrailSegment> {
        return segments.map {
            it.copy(
                styles = filterStyles(it.styles).map {
                    modifyStyle(it)
                }
            )
        }
    }

    /**
     * Replaces any colour scheme with the single configured colour and multiplies the width, so
     * width 4 with the default 0.5 becomes 2.
     */
    open fun modifyStyle(trailSegmentStyle: TrailSegmentStyle) : TrailSegmentStyle {
        return trailSegmentStyle.copy(
            color = StyleColor.Single(color),
            width = trailSegmentStyle.width * widthModifier,
        )
    }

    open fun filterStyles(styles : List<TrailSegmentStyle>) : List<TrailSegmentStyle> {
        // The stable sort puts styles whose dependent is not false first and keeps their order;
        // take(1) leaves one style, or none for an empty list.
        return styles.sortedBy { it.dependent == false }.take(1)
    }
}
