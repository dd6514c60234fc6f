/*
 * Base type for drawers that put a list of styled segments on the map view they hold; null is an
 * allowed input.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.shared

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.treespot.guideCommon.segment.StyledSegment

abstract class StyledSegmentDrawer<MapView: AndroidMapView>(
    protected val mapView: MapView
) {
    abstract fun draw(segments: List<StyledSegment>?)
}
