/*
 * Bundles marker settings for MapEngine.addMarker and updateMarker, with the icon typed T.
 */
package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

data class MarkerOptions<T>(
    var position: LatLng,
    var icon: T,
    var anchorType: AnchorType,
    var tag: Any? = null,
    var opacity: Float = 0F,
    var zIndex: Float = 0F,
    var iconId: String? = null,
)
