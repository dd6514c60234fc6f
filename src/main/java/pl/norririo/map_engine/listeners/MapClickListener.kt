/*
 * Pairs a map click callback with a weight; the callback returns a Boolean.
 */
package pl.norririo.map_engine.listeners

import pl.norririo.library.latLngAlt.LatLng

class MapClickListener(
    val weight: Int,
    val listener: (LatLng) -> Boolean
)
