package pl.norririo.library.searchLibrary.result

import pl.norririo.library.latLngAlt.LatLng

/** Result with a place on the map. */
interface Positionable {
    val position: LatLng
}
