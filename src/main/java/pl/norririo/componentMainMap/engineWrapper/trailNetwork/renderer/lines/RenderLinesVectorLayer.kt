/*
 * Feeds one Mapbox line layer of the trail network from an in-memory list of render lines. The
 * layer is a LineLayer whose color, width and offset come from each feature's properties, and its
 * CustomGeometrySource uses this object as the tile provider. For each tile the source asks
 * getFeaturesForBounds, which keeps the lines that suit the tile's zoom and bounds and turns them
 * into features. newSegmentDescriptions only swaps the list; the map shows the new lines only
 * after invalidate (or addOrInvalidate) makes the source ask for its tiles again.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxVectorLayer
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine

/** One line layer of the trail network: the render lines of one line type, served by a geometry source. */
internal class RenderLinesVectorLayer(
    val layerId: String,
    private val lineCap: String? = null,
    private val lineJoin: String? = null,
    private val lineDashArray: Array<Float>? = null,
    private val aboveLayer: String? = null,
) : MapboxVectorLayer, GeometryTileProvider {

    /**
     * The source's id comes from the layer's id, so removeFromMap and invalidate can find it again
     * without storing it.
     */
    private val sourceId = "${layerId}_source"
    private var renderLines: List<RenderLine> = emptyList()

    /**
     * Only replaces the list that later tile requests read; nothing on the map changes until the
     * source is invalidated.
     */
    fun newSegmentDescriptions(segments: List<RenderLine>) {
        renderLines = segments
    }

    /**
     * Safe to call on every style change: a first call adds the layer and its source, and later
     * calls only refetch tiles.
     */
    override fun addOrInvalidate(style: Style) {
        // When the layer already exists its source is taken as present, and cap, join and dash are
        // not applied again.
        if (style.getLayer(layerId) != null) {
            invalidate(style)
        } else {
            // If aboveLayer is given but missing from this style, the layer falls back to the
            // placement below the point annotations.
            if (aboveLayer != null && style.getLayer(aboveLayer) != null) {
                style.addLayerAbove(createLayer(), aboveLayer)
            } else {
                style.addLayerBelow(createLayer(), "com.mapbox.annotations.points")
            }
            // The source is added after its layer; withClip(true) cuts each tile's lines to that
            // tile's bounds.
            style.addSource(CustomGeometrySource(sourceId, CustomGeometrySourceOptions().withClip(true), this))
        }
    }

    /**
     * The layer goes first because Mapbox won't remove a source that a layer still uses.
     */
    override fun removeFromMap(style: Style) {
        style.removeLayer(layerId)
        style.removeSource(sourceId)
    }

    /**
     * Invalidating the whole world drops every cached tile, so each visible tile is requested
     * again against the current list.
     */
    override fun invalidate(style: Style) {
        (style.getSourceAs(sourceId) as CustomGeometrySource?)?.invalidateRegion(LatLngBounds.world())
    }

    private fun createLayer(): LineLayer {
        // These three are data-driven: each reads the feature property of the same name that
        // getFeaturesForBounds sets.
        val properties = mutableListOf<PropertyValue<*>>(
            PropertyFactory.lineColor(get("color")),
            PropertyFactory.lineWidth(get("width")),
            PropertyFactory.lineOffset(get("offset")),
        )
        lineCap?.let { properties.add(PropertyFactory.lineCap(it)) }
        lineJoin?.let { properties.add(PropertyFactory.lineJoin(it)) }
        lineDashArray?.let { properties.add(PropertyFactory.lineDasharray(it)) }
        return LineLayer(layerId, sourceId).apply { setProperties(*properties.toTypedArray()) }
    }

    override fun getFeaturesForBounds(bounds: LatLngBounds, zoomLevel: Int): FeatureCollection {
        // The arguments are south, north, west, east; if no MapBounds can be made, the tile gets
        // no features.
        val region = MapBounds.fromOrNull(
            bounds.southWest.latitude, bounds.northEast.latitude, bounds.southWest.longitude, bounds.northEast.longitude
        ) ?: return FeatureCollection.fromFeatures(emptyList())
        // A line is drawn only when the tile's zoom is in its range, e.g. zoomRange 10..14 shows
        // it at zoom 12 but not at 15.
        return renderLines
            .filter { zoomLevel in it.zoomRange && it.intersectsWith(region) }
            .map { line ->
                val properties = JsonObject().apply {
                    addProperty("color", line.color.asHex().asString())
                    addProperty("width", line.width)
                    addProperty("offset", line.offset)
                }
                // Point.fromLngLat takes longitude first, the reverse of the trace's
                // latitude/longitude order.
                Feature.fromGeometry(
                    LineString.fromLngLats(line.trace.map { Point.fromLngLat(it.longitude, it.latitude) }),
                    properties
                )
            }
            .let { FeatureCollection.fromFeatures(it) }
    }

    override fun toString() = "RenderLinesVectorLayer $layerId"
}
