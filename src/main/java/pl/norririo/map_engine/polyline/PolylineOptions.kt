/*
 * Builds polyline settings for MapEngine.addPolyline, collecting points through addPoint and
 * addPoints.
 */
package pl.norririo.map_engine.polyline

import pl.norririo.library.latLngAlt.LatLng
import java.util.UUID

class PolylineOptions {
    private var mutablePoints: MutableList<LatLng> = mutableListOf()
    /**
     * Returns the backing list itself as a read-only List, so later addPoint calls show through
     * earlier references.
     */
    val points: List<LatLng>
        get() = mutablePoints
    var width = 5.0f
    var color = 0
    var id: String = UUID.randomUUID().toString()
    var offset = 0.0f
    var zOffset = 0.0f
    var tag: Any? = null
    var type: PolylineType = PolylineType.Normal()

    fun addPoint(lngAlt: LatLng) {
        mutablePoints.add(lngAlt)
    }

    fun addPoints(latLngs: Collection<LatLng>) {
        mutablePoints.addAll(latLngs)
    }
}
