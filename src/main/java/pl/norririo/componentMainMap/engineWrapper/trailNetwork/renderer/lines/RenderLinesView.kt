/*
 * Draws render lines in two stacked copies of the nine-layer set. Segments with zIndex 0 go to the
 * lower set and all others to the upper set, which is anchored to the lower set's last layer id.
 * render splits the data and then calls addOrInvalidate. The other overrides pass the style to the
 * lower set before the upper one.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines

import com.mapbox.mapboxsdk.maps.Style
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxVectorLayer
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine

class RenderLinesView(
    private val layerPrefixName: String,
    private val aboveLayer: String? = null
) : MapboxVectorLayer {

    private val belowLayers = RenderLinesVectorLayers(
        layerPrefixName = "${layerPrefixName}_below",
        aboveLayer = aboveLayer
    )
    /**
     * The upper set's bottom layer uses the lower set's last id as its anchor, not the outer
     * aboveLayer.
     */
    private val aboveLayers = RenderLinesVectorLayers(
        layerPrefixName = "${layerPrefixName}_above",
        aboveLayer = belowLayers.mostElevatedLayerName
    )

    internal val mostElevatedLayerName = aboveLayers.mostElevatedLayerName

    fun render(style: Style, renderSegments: List<RenderLine>) {
        // partition keeps the input order. A zIndex of 0 goes below, and any other value, such as
        // 1 or -1, goes above.
        val (belowSegments, aboveSegments) = renderSegments.partition { it.zIndex == 0 }
        belowLayers.render(belowSegments)
        aboveLayers.render(aboveSegments)
        addOrInvalidate(style)
    }

    override fun addOrInvalidate(style: Style) {
        belowLayers.addOrInvalidate(style)
        aboveLayers.addOrInvalidate(style)
    }

    override fun removeFromMap(style: Style) {
        belowLayers.removeFromMap(style)
        aboveLayers.removeFromMap(style)
    }

    override fun invalidate(style: Style) {
        belowLayers.invalidate(style)
        aboveLayers.invalidate(style)
    }

    override fun toString(): String {
        return buildString {
            append("RenderLinesView for $layerPrefixName")
            if (aboveLayer != null)
                append(" above $aboveLayer")
        }
    }
}
