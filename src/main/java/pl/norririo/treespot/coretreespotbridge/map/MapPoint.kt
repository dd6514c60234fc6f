package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLngAlt

/** A point of a route segment drawn on the map, with the zoom from which it shows. */
interface MapPoint {
    val id: Int
    val latitude: Double
    val longitude: Double
    val elevation: Double
    val zoom: Int
    val segmentId: Int

    companion object {
        fun from(alt: LatLngAlt): MapPoint = MapPointCompanionFromClosure(alt)
    }
}
