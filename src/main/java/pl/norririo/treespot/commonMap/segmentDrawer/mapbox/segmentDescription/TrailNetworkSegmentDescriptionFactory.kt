/*
 * Maps styled segments to TrailNetworkSegmentDescription variants, one for each distinct style of
 * each segment. The list method gives each style an offset from its index so that a segment's
 * styles sit side by side. The single-style method then picks a variant from the colour type and
 * line type. The private helpers only call the matching constructor, passing width in the position
 * that constructor names offset; each variant then maps it back.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription

import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.StyledSegment

/**
 * Factory class to create [TrailNetworkSegmentDescription] instances.
 */
class TrailNetworkSegmentDescriptionFactory {
    /**
     * Creates a list of [TrailNetworkSegmentDescription] based on the provided [StyledSegment] list.
     *
     * @param segments List of styled segments to create descriptions for.
     * @return List of [TrailNetworkSegmentDescription] instances.
     */
    fun createFrom(segments: List<StyledSegment>): List<TrailNetworkSegmentDescription> {
        // Results follow segment order, then style order. Repeated equal styles are dropped by
        // distinct(), while stylesSize still counts them. An empty segment list, or a segment with
        // no styles, adds no descriptions.
        return segments.flatMap { segment ->
            segment.styles.distinct().mapIndexed { index, segmentStyle ->
                createFrom(
                    segment = segment,
                    style = segmentStyle,
                    offset = getOffset(
                        stylesSize = segment.styles.size,
                        index = index,
                        segmentStyle = segmentStyle
                    ),
                    minZoom = segmentStyle.minZoom.toFloat()
                )
            }
        }
    }

    /**
     * Centres the styles on index stylesSize / 2 using integer division, then scales by this
     * style's own width. Three styles of width 4 give offsets -4, 0 and 4; two give -4 and 0; one
     * gives 0.
     */
    private fun getOffset(
        stylesSize: Int,
        index: Int,
        segmentStyle: SegmentStyle
    ) = (index - (stylesSize / 2)) * segmentStyle.width

    /**
     * Creates a [TrailNetworkSegmentDescription] based on the provided parameters.
     *
     * @param segment The segment data.
     * @param style The segment style.
     * @param offset The offset of the segment.
     * @param minZoom The minimum zoom level.
     * @return A [TrailNetworkSegmentDescription] instance.
     */
    fun createFrom(
        segment: MapSegment,
        style: SegmentStyle,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription {
        val colorValue = style.color
        val width = style.width
        // A Double colour always becomes DoubleColor, whatever lineType says; only Single colours
        // look at lineType.
        return when (colorValue) {
            is ColorValue.Double -> {
                doubleColor(
                    colorValue = colorValue,
                    segment = segment,
                    width = width,
                    offset = offset,
                    minZoom = minZoom
                )
            }

            is ColorValue.Single -> {
                // This when is an expression over the enum, so it must cover every LineType.
                // SHORT_DASHED and DASHED share the dashed variant.
                when (style.lineType) {
                    LineType.NORMAL -> normal(
                        colorValue = colorValue,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom
                    )

                    LineType.SQUARED -> squared(
                        colorValue = colorValue,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom
                    )

                    LineType.DOTTED -> dotted(
                        colorValue = colorValue,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom
                    )

                    LineType.SHORT_DASHED,
                    LineType.DASHED -> dashed(
                        colorValue = colorValue,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom
                    )

                    LineType.DASHED_SQUARED -> TODO()
                    LineType.DASHED_DOUBLE_SQUARED -> TODO()
                }
            }
        }
    }

    /**
     * Positional arguments put width into DoubleColor's offset parameter and offset into its width
     * parameter. DoubleColor's named calls and the SinglePolyline mapping swap them back, so a
     * style width of 4 and offset of -4 end as width 4 and offset -4 in the features.
     */
    private fun doubleColor(
        colorValue: ColorValue.Double,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.DoubleColor {
        return TrailNetworkSegmentDescription.DoubleColor(colorValue, segment, width, offset, minZoom)
    }

    /**
     * Width goes into Normal's offset parameter, which Normal forwards as the polyline width, so
     * width and offset reach the properties unchanged.
     */
    private fun normal(
        colorValue: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Normal {
        return TrailNetworkSegmentDescription.SinglePolyline.Normal(colorValue, segment, width, offset, minZoom)
    }

    private fun dashed(
        colorValue: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Dashed {
        return TrailNetworkSegmentDescription.SinglePolyline.Dashed(colorValue, segment, width, offset, minZoom)
    }

    /**
     * Dotted lines from the factory always use spread true; the same width-into-offset placement
     * applies as in normal.
     */
    private fun dotted(
        colorValue: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Dotted {
        return TrailNetworkSegmentDescription.SinglePolyline.Dotted(colorValue, segment, width, offset, true, minZoom)
    }

    private fun squared(
        colorValue: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Squared {
        return TrailNetworkSegmentDescription.SinglePolyline.Squared(colorValue, segment, width, offset, minZoom)
    }
}
