package pl.norririo.map_engine.polyline

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine

/**
 * Keeps its engine, so remove() needs no map passed in.
 */
class Polyline(
    val color: Int,
    val width: Float,
    val points: List<LatLng>,
    val engine: MapEngine<*>,
    val tag: Any?,
    val id: String,
    val type: PolylineType,
) {
    // Takes this polyline off the map that drew it.
    fun remove() = engine.removePolyline(this)
}
