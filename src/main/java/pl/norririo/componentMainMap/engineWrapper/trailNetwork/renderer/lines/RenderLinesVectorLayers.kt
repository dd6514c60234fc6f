/*
 * Sorts render lines by line style into nine Mapbox line layers, one per dash pattern, and all of
 * their ids share one prefix. Each layer is built with an anchor id, which links the layers into a
 * fixed chain. render only hands each layer its segments. addOrInvalidate, invalidate and
 * removeFromMap pass the style to all nine layers in list order.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Property
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxVectorLayer
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.library.trailNetwork.model.style.StyleLineType

/**
 * Two instances on one style need different prefixes, because Mapbox layer ids must be unique and
 * every id here is the prefix plus a suffix.
 */
class RenderLinesVectorLayers(
    private val layerPrefixName: String,
    private val aboveLayer: String? = null
) : MapboxVectorLayer {

    /**
     * Dash arrays count in line widths. With a square cap, a zero-length dash draws one square, so
     * 0, 2 at width 4 px gives a 4 px square every 8 px. This layer is anchored to the
     * constructor's aboveLayer.
     */
    private val squaredLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_squared",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_ROUND,
        lineDashArray = arrayOf(0f, 2f),
        aboveLayer = aboveLayer
    )
    /**
     * Dash 2, gap 2: at width 3 px this is 6 px on and 6 px off, and the square caps lengthen each
     * dash by one line width.
     */
    private val dashedLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dashed",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_MITER,
        lineDashArray = arrayOf(2f, 2f),
        aboveLayer = squaredLayer.layerId
    )
    private val dashedRoundLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dashed_round",
        lineCap = Property.LINE_CAP_ROUND,
        lineJoin = Property.LINE_JOIN_MITER,
        lineDashArray = arrayOf(2f, 2f),
        aboveLayer = dashedLayer.layerId
    )
    private val dashedShortLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dashed_short",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_MITER,
        lineDashArray = arrayOf(1f, 2f),
        aboveLayer = dashedRoundLayer.layerId
    )
    private val dashedMediumLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dashed_medium",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_MITER,
        lineDashArray = arrayOf(1.5f, 2f),
        aboveLayer = dashedShortLayer.layerId
    )
    /**
     * The four values repeat dash, gap, square, gap, and the square cap turns the zero entry into
     * a square.
     */
    private val dashSquareLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dash_square",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_MITER,
        lineDashArray = arrayOf(2f, 2f, 0f, 2f),
        aboveLayer = dashedMediumLayer.layerId
    )
    private val dashSquareSquareLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dash_square_square",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_MITER,
        lineDashArray = arrayOf(2f, 2f, 0f, 2f, 0f, 2f),
        aboveLayer = dashSquareLayer.layerId
    )
    /**
     * This uses the same array as squaredLayer, but round caps turn each zero-length dash into a
     * circle. Its anchor is dashedLayer, not the layer listed before it.
     */
    private val dottedLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_dotted",
        lineCap = Property.LINE_CAP_ROUND,
        lineJoin = Property.LINE_JOIN_ROUND,
        lineDashArray = arrayOf(0f, 2f),
        aboveLayer = dashedLayer.layerId
    )
    /**
     * With no dash array the line is drawn solid.
     */
    private val normalLayer = RenderLinesVectorLayer(
        layerId = "${layerPrefixName}_normal",
        lineCap = Property.LINE_CAP_SQUARE,
        lineJoin = Property.LINE_JOIN_MITER,
        aboveLayer = dottedLayer.layerId
    )

    /**
     * addOrInvalidate, invalidate and removeFromMap use this order. Every layer's anchor id
     * belongs to a layer earlier in this list.
     */
    private val layers = listOf(
        squaredLayer,
        dashedLayer,
        dashedRoundLayer,
        dashedShortLayer,
        dashedMediumLayer,
        dashSquareLayer,
        dashSquareSquareLayer,
        dottedLayer,
        normalLayer
    )

    /**
     * This is normalLayer's id, the last list entry. RenderLinesView anchors its upper layer set
     * to this id.
     */
    val mostElevatedLayerName = layers.last().layerId

    /**
     * A segment whose type matches none of the nine filters reaches no layer. The style is not
     * touched here, so addOrInvalidate or invalidate must follow, as RenderLinesView does.
     */
    fun render(segments: List<RenderLine>){
        val solidSegments = segments.filter { it.lineType == StyleLineType.SOLID }
        val dottedSegments = segments.filter { it.lineType == StyleLineType.DOTTED }
        val squaredSegments = segments.filter { it.lineType == StyleLineType.SQUARES }
        val dashedSegments = segments.filter { it.lineType == StyleLineType.DASHED }
        val dashedRoundSegments = segments.filter { it.lineType == StyleLineType.DASHED_ROUND }
        val dashedShortSegments = segments.filter { it.lineType == StyleLineType.SHORT_DASHED }
        val dashedMediumSegments = segments.filter { it.lineType == StyleLineType.MEDIUM_DASHED }
        val dashSquareSegments = segments.filter { it.lineType == StyleLineType.DASH_SQUARE }
        val dashSquareSquareSegments = segments.filter { it.lineType == StyleLineType.DASH_SQUARE_SQUARE }
        // Every layer gets a list on each call, empty when no segment has its type.
        normalLayer.newSegmentDescriptions(solidSegments)
        dashedLayer.newSegmentDescriptions(dashedSegments)
        dottedLayer.newSegmentDescriptions(dottedSegments)
        squaredLayer.newSegmentDescriptions(squaredSegments)
        dashedRoundLayer.newSegmentDescriptions(dashedRoundSegments)
        dashedShortLayer.newSegmentDescriptions(dashedShortSegments)
        dashedMediumLayer.newSegmentDescriptions(dashedMediumSegments)
        dashSquareLayer.newSegmentDescriptions(dashSquareSegments)
        dashSquareSquareLayer.newSegmentDescriptions(dashSquareSquareSegments)
    }

    override fun addOrInvalidate(style: Style) {
        layers.forEach {
            it.addOrInvalidate(style)
        }
    }

    override fun removeFromMap(style: Style) {
        layers.forEach {
            it.removeFromMap(style)
        }
    }

    override fun invalidate(style: Style) {
        layers.forEach {
            it.invalidate(style)
        }
    }

    /**
     * The text shows only the prefix and the outer anchor, not the segments held.
     */
    override fun toString(): String {
        return buildString {
            append("RenderLinesVectorLayers for $layerPrefixName")
            if (aboveLayer != null)
                append(" above $aboveLayer")
        }
    }
}
