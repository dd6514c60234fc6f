/*
 * Draws a changing list of segment descriptions on a Mapbox map as one line layer fed by a custom
 * geometry source, which calls back into getFeaturesForBounds for each tile. Callers replace the
 * list with newSegmentDescriptions, then call addOrInvalidate: the first call adds the layer and
 * source, and later calls make the source fetch every region again. Each tile request filters the
 * stored segments by zoom and bounds before turning them into features.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.layer

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription.MapboxSegmentDescription
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

internal class StyledSegmentVectorLayer(
    private val name: String,
    private val lineCap: String? = null,
    private val lineJoin: String? = null,
    private val lineDashArray: Array<Float>? = null,
    private val aboveLayer: String? = null,
    private val filterOutByZoom: Boolean = true,
) : GeometryTileProvider {

    /**
     * Replaced as a whole and only read when tiles are requested, so a new list shows only after
     * invalidate.
     */
    private var currentSegments: List<MapboxSegmentDescription> = emptyList()
    private val sourceId = "${name}_source"
    private val layerId = "${name}_layer"
    private val options = CustomGeometrySourceOptions().withClip(true)

    /**
     * The layer id decides the branch, so a style that still has the layer but lost the source
     * only gets a no-op invalidate.
     */
    fun addOrInvalidate(style: Style) =
        if (style.getLayer(layerId) != null) {
            invalidate(style)
        } else {
            addToMap(style)
        }

    private fun addToMap(style: Style) {
        if (aboveLayer != null) {
            style.addLayerAbove(createLayer(), aboveLayer)
        } else {
            // With no aboveLayer, the layer goes below the layer with this id.
            style.addLayerBelow(createLayer(), "com.mapbox.annotations.points")
        }
        style.addSource(createSource())
    }

    fun removeFromMap(style: Style) {
        style.removeLayer(layerId)
        style.removeSource(sourceId)
    }

    private fun createSource(): CustomGeometrySource {
        return CustomGeometrySource(sourceId, options, this)
    }

    private fun createLayer(): LineLayer {
        val layer = LineLayer(layerId, sourceId)
        val propertyValues = mutableListOf<PropertyValue<*>>()
        // Color, width and offset are read from each feature's own properties, so every feature
        // needs these keys.
        propertyValues.add(lineColor(get("color")))
        propertyValues.add(lineWidth(get("width")))
        propertyValues.add(lineOffset(get("offset")))
        lineCap?.let { propertyValues.add(PropertyFactory.lineCap(it)) }
        lineJoin?.let { propertyValues.add(PropertyFactory.lineJoin(it)) }
        lineDashArray?.let { propertyValues.add(PropertyFactory.lineDasharray(it)) }

        layer.setProperties(
            *propertyValues.toTypedArray()
        )
        return layer
    }

    override fun getFeaturesForBounds(bounds: LatLngBounds, zoomLevel: Int): FeatureCollection {
        // Tile zoom is shifted up by two; at tile zoom 12, segments with zoom up to 14 pass, and
        // 14 is passed to asFeature.
        val zoom = zoomLevel + 2
        return currentSegments
            .asSequence()
            .filter { it.minimumZoom <= 0f || it.minimumZoom <= zoomLevel }
            .filter { !filterOutByZoom || it.segment.zoom <= zoom }
            .filter { it.segment.intersectsCoordinateRegion() }
            .filter { it.segment.intersectsWith(bounds) }
            .toList()
            .map { it.asFeature(zoom, filterOutByZoom) }
            .let { FeatureCollection.fromFeatures(it) }
    }

    fun newSegmentDescriptions(segmentDescriptions: List<MapboxSegmentDescription>) {
        currentSegments = segmentDescriptions
    }

    private fun MapSegment.intersectsWith(bounds: LatLngBounds): Boolean {
        // Segments missing either corner are never drawn.
        val ne = northEast ?: return false
        val sw = southWest ?: return false
        // intersect returns null when the boxes do not overlap.
        return bounds.intersect(ne.asBounds(sw)) != null
    }

    private fun LatLng.asBounds(sw: LatLng): LatLngBounds {
        return LatLngBounds.from(latitude, longitude, sw.latitude, sw.longitude)
    }

    fun invalidate(style: Style) {
        (style.getSourceAs(sourceId) as CustomGeometrySource?)?.invalidateRegion(LatLngBounds.world())
    }


}
