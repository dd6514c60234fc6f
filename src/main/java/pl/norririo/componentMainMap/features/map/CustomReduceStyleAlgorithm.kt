/*
 * Takes the style produced by the parent reduce-focus algorithm and replaces only its zoom range,
 * fixing it at 0 through 20 inclusive.
 */
package pl.norririo.componentMainMap.features.map

import kotlin.ranges.IntRange

import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle
import pl.norririo.library.trailNetwork.reduceFocus.BaseReduceFocusAlgorithm

class CustomReduceStyleAlgorithm(
    color: Color,
    widthModifier: Float
) : BaseReduceFocusAlgorithm(color, widthModifier) {

    override fun modifyStyle(trailSegmentStyle: TrailSegmentStyle): TrailSegmentStyle {
        // Calling super first keeps every other field the parent sets.
        return super.modifyStyle(trailSegmentStyle).copy(
            zoomRange = IntRange(start = 0, endInclusive = 20)
        )
    }
}
