/*
 * Builds a Mapbox GeoJSON line Feature from a MapSegment's points and attaches the style
 * properties unchanged.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

data class MapboxSegmentDescription(
    val segment: MapSegment,
    val properties: JsonObject,
    val type: PolylineType,
    val minimumZoom: Float
) {
    /**
     * With filterOutByZoom, only points whose zoom is at most zoomLevel are kept, in their
     * original order: at zoomLevel 12, a point with zoom 14 is dropped. Without it, every point is
     * used.
     */
    fun asFeature(zoomLevel: Int, filterOutByZoom: Boolean): Feature {
        return Feature.fromGeometry(
            LineString.fromLngLats(
                segment.points
                    .filter { point ->
                        if (filterOutByZoom) {
                            point.zoom <= zoomLevel
                        } else {
                            true
                        }
                    }
                    .map {
                        // GeoJSON points take longitude before latitude.
                        Point.fromLngLat(it.longitude, it.latitude)
                    }
            ),
            properties
        )
    }
}
