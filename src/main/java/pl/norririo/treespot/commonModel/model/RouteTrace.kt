/*
 * A route's trace as segments; allPoints flattens them in order, recomputed on every read.
 */
package pl.norririo.treespot.commonModel.model

import pl.norririo.library.latLngAlt.LatLngAlt

class RouteTrace(val identifier: RouteIdentity, val segments: List<TraceSegment>) {
    val allPoints: List<LatLngAlt> get() = segments.flatMap { it.points }
}
