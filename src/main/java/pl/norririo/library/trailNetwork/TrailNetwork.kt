/*
 * Holds an immutable list of trail segments and derives new networks from it by filtering segments
 * or their styles, restyling them, or passing them to pluggable algorithms. Each transforming
 * method returns a new instance via the data class copy, so calls can be chained. onlyHighlighted,
 * for example, chains filtered twice and then withHighlight. Rendering and proximity lookup
 * delegate to factory and algorithm objects that have default instances.
 */
package pl.norririo.library.trailNetwork

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.trailNetwork.closeToPoint.BaseCloseSegmentsToPointAlgorithm
import pl.norririo.library.trailNetwork.closeToPoint.CloseSegmentsToPointAlgorithm
import pl.norririo.library.trailNetwork.closeToPoint.CloseToPointOnTrailNetwork
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle
import pl.norririo.library.trailNetwork.model.renderLine.DefaultRenderLineFactory
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.library.trailNetwork.model.renderLine.RenderLineFactory
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin
import pl.norririo.library.trailNetwork.reduceFocus.BaseReduceFocusAlgorithm
import pl.norririo.library.trailNetwork.reduceFocus.ReduceFocusAlgorithm

data class TrailNetwork(
    val segments: List<TrailSegment>
) {

    fun getRenderLines(
        factory: RenderLineFactory = DefaultRenderLineFactory(),
    ): List<RenderLine> = factory.create(segments)

    /**
     * Unlike the style-based filters below, this keeps or drops whole segments by id and leaves
     * their styles untouched.
     */
    fun filteredByIds(
        ids: List<TrailSegment.Id>,
    ): TrailNetwork = copy(segments = segments.filter { it.id in ids })

    /**
     * A style passes when it is dependent or its relatedId is listed. Through filtered, a segment
     * survives only if at least one non-dependent style matched.
     */
    fun filteredByRelatedIds(
        ids: List<Int>,
    ): TrailNetwork = filtered { it.dependent || it.relatedId in ids }

    fun filteredByOrigin(
        origins: List<StyleOrigin>,
    ): TrailNetwork = filtered { it.dependent || it.origin in origins }

    fun closeToPoint(
        point: LatLng,
        zoom: Float,
        algorithm: CloseSegmentsToPointAlgorithm = BaseCloseSegmentsToPointAlgorithm()
    ): CloseToPointOnTrailNetwork = algorithm.findFor(point, zoom, segments)

    /**
     * Builds the default algorithm from the color and modifier, then delegates to the overload
     * below.
     */
    fun reducedFocus(color: Color, widthModifier: Float = 0.5f): TrailNetwork =
        reducedFocus(BaseReduceFocusAlgorithm(color, widthModifier))

    fun reducedFocus(
        reduceFocusAlgorithm: ReduceFocusAlgorithm,
    ): TrailNetwork =
        copy(segments = reduceFocusAlgorithm.reduced(segments))

    fun onlyHighlighted(
        predicate: (TrailSegmentStyle) -> Boolean,
        lineType: StyleLineType = StyleLineType.SOLID,
        widthModifier: Float = 2f,
    ): TrailNetwork {
        // The order of calls matters. Take a segment with matching styles A (non-dependent) and B
        // (dependent): the first filter keeps A and B, the second drops B, and A is widened,
        // doubling at the default 2f.
        return filtered(predicate).filtered { !it.dependent }.withHighlight(predicate, lineType, widthModifier)
    }

    fun withHighlight(
        predicate: (TrailSegmentStyle) -> Boolean,
        lineType: StyleLineType = StyleLineType.SOLID,
        widthModifier: Float = 2f,
    ): TrailNetwork = styled{ style ->
        if (predicate(style)) {
            // With the default modifier, a width of 3 becomes 6, and the line type is replaced.
            style.copy(
                width = style.width * widthModifier,
                lineType = lineType
            )
        } else {
            style
        }
    }

    fun styled(styler: (TrailSegmentStyle) -> TrailSegmentStyle) = copy(
        segments = segments.map {
            it.copy(
                styles = it.styles.map(styler)
            )
        }
    )

    // Keeps only segments that still have at least one non-dependent style after filtering
    fun filtered(predicate: (TrailSegmentStyle) -> Boolean) : TrailNetwork =
        copy( segments = segments.mapNotNull { segment ->
            val matches = segment.styles.filter(predicate)
            // An empty match list also drops the segment, because any on an empty list is false.
            if (matches.any { !it.dependent }) {
                segment.copy(styles = matches)
            } else {
                null
            }
        })
}
