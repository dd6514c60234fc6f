/*
 * A polygon's fill and stroke colours and its points, with the map engine it belongs to.
 */
package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine

class Polygon(
    val fillColor: Int,
    val strokeColor: Int,
    val points: List<LatLng>,
    val engine: MapEngine<*>,
)
