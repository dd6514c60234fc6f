/*
 * Pairs a segment angle with a position lying on that segment.
 */
package pl.norririo.library.navigationEngine.math.traceBearing

import pl.norririo.library.latLngAlt.LatLng

class SegmentPosition(
    val segmentAngle: Double,
    val positionOnSegment: LatLng
)
