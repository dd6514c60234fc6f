/*
 * A marker's position, size, anchor type, optional tag and numeric id.
 */
package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

class Marker(
    val position: LatLng,
    val height: Int,
    val width: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val id: Long,
)
