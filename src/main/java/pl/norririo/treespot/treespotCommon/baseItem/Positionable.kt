package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.latLngAlt.LatLngAlt

// The guide database writes 0, 0 for an item without a place on the map.
interface Positionable {
    val position: LatLngAlt

    val hasPosition: Boolean
        get() = position.latitude != 0.0 || position.longitude != 0.0
}
