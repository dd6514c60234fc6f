/*
 * Draws styled trail segments on a Mapbox map using four vector layers, one for each polyline
 * type: normal, dashed, dotted and squared. Each draw call turns the segments into Mapbox
 * descriptions, sorts them by type and hands each layer its share right away. A coroutine adds or
 * refreshes the layers once the map and its style are loaded. removeLayers takes all four layers
 * off the map again.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox

import androidx.lifecycle.LifecycleCoroutineScope
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.waitForStyle
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.layer.StyledSegmentVectorLayer
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription.TrailNetworkSegmentDescriptionFactory
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class VectorLayerStyledSegmentDrawer(
    private val scope: LifecycleCoroutineScope,
    layerPrefixName: String,
    aboveLayer: String? = null,
    filterOutByZoom: Boolean = true,
    mapView: MapboxView
) :
    StyledSegmentDrawer<MapboxView>(mapView) {

    private val factory = TrailNetworkSegmentDescriptionFactory()

    /**
     * This is the only layer given aboveLayer, so only the normal lines are placed relative to
     * that existing layer.
     */
    private val normalLayer = StyledSegmentVectorLayer(
        name = layerPrefixName + "_normal",
        lineCap = "square",
        lineJoin = "miter",
        aboveLayer = aboveLayer,
        filterOutByZoom = filterOutByZoom
    )
    private val dashedLayer = StyledSegmentVectorLayer(
        name = layerPrefixName + "_dashed",
        lineCap = "round",
        lineJoin = "miter",
        lineDashArray = arrayOf(1f, 1.2f),
        filterOutByZoom = filterOutByZoom
    )
    private val dottedLayer = StyledSegmentVectorLayer(
        name = layerPrefixName + "_dotted",
        lineCap = "round",
        lineJoin = "round",
        lineDashArray = arrayOf(0f, 1.3f),
        filterOutByZoom = filterOutByZoom
    )
    private val squaredLayer = StyledSegmentVectorLayer(
        name = layerPrefixName + "_squared",
        lineCap = "square",
        lineJoin = "round",
        lineDashArray = arrayOf(1f, 0.5f),
        filterOutByZoom = filterOutByZoom
    )

    /**
     * Starts as null, so a first draw(null) equals it and returns at once without drawing
     * anything.
     */
    private var lastSegments: List<StyledSegment>? = null

    override fun draw(segments: List<StyledSegment>?) {
        // Compares the lists with ==, which checks their contents, so passing an equal list again
        // does no work.
        if (segments == lastSegments) return
        lastSegments = segments
        // The layer data below is set without waiting; this coroutine attaches the layers only
        // after the map and style are ready.
        scope.launchWhenCreated { initialize() }

        // A null list is treated as empty, so every layer gets an empty list. For example, one
        // segment with a Dashed and a Dotted description gives one entry each to dashed and dotted
        // and empty lists to normal and squared. Any type other than these four reaches no layer.
        factory
            .createFrom(segments ?: emptyList())
            .flatMap { it.mapboxDescriptions }
            .also { segmentDescriptions ->
                normalLayer.newSegmentDescriptions(
                    segmentDescriptions.filter { it.type is PolylineType.Normal }
                )
                dashedLayer.newSegmentDescriptions(
                    segmentDescriptions.filter { it.type is PolylineType.Dashed }
                )
                dottedLayer.newSegmentDescriptions(
                    segmentDescriptions.filter { it.type is PolylineType.Dotted }
                )
                squaredLayer.newSegmentDescriptions(
                    segmentDescriptions.filter { it.type is PolylineType.Squared }
                )
            }
    }


    /**
     * Waits for the map and its style, then adds or invalidates the layers in a fixed order:
     * normal, dashed, dotted, squared.
     */
    suspend fun initialize() {
        mapView.waitForMapboxMap().waitForStyle().run {
            normalLayer.addOrInvalidate(this)
            dashedLayer.addOrInvalidate(this)
            dottedLayer.addOrInvalidate(this)
            squaredLayer.addOrInvalidate(this)
        }
    }

    /**
     * Waits for the same map and style, then removes all four layers.
     */
    suspend fun removeLayers() {
        mapView.waitForMapboxMap().waitForStyle().run {
            normalLayer.removeFromMap(this)
            dashedLayer.removeFromMap(this)
            dottedLayer.removeFromMap(this)
            squaredLayer.removeFromMap(this)
        }
    }
}
