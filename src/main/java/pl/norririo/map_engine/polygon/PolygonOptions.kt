/*
 * A polygon's outline points and its colours; both colours default to 0.
 */
package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLng

class PolygonOptions(
    val points: List<LatLng>,
    val fillColor: Int = 0,
    val strokeColor: Int = 0,
)
