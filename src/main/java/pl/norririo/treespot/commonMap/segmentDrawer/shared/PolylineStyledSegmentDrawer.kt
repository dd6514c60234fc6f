/*
 * Turns styled segments into map polylines, replacing the polylines from the previous call
 * whenever a new list arrives. Map work runs inside postOnMap, where the old polylines are removed
 * from the engine before the new ones are added. A null list clears the polylines at once, without
 * going through postOnMap.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.shared

import android.graphics.Bitmap
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class PolylineStyledSegmentDrawer(mapView: AndroidMapView): StyledSegmentDrawer<AndroidMapView>(mapView) {
    private var lastSegments: List<StyledSegment> = emptyList()
    private var lastPolylines: List<Polyline> = emptyList()
    override fun draw(segments: List<StyledSegment>?) {
        if(segments == null) {
            clear()
            return
        }
        if(segments == lastSegments) {
            return
        }
        val notEmptySegments = segments.filter { it.styles.isNotEmpty() }
        mapView.postOnMap { engine: MapEngine<Bitmap> ->
            lastPolylines.forEach { engine.removePolyline(it) }
            lastPolylines = notEmptySegments.map {
                PolylineOptions().apply {
                    addPoints(it.points)
                    // Only the first style of each segment is used, and the line is drawn 3 wider
                    // than that style, e.g. width 5f becomes 8f.
                    width = it.styles.first().width + 3f
                    color = it.styles.first().color.firstColor
                }
            }.map(engine::addPolyline)
            lastSegments = notEmptySegments
        }
    }

    private fun clear() {
        lastPolylines.forEach(Polyline::remove)
        lastPolylines = emptyList()
        lastSegments = emptyList()
    }
}
