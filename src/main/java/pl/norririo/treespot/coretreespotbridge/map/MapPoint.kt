package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLngAlt

/** A point of a route segment drawn on the map, with the zoom from which it shows. */
interface MapPoint : LatLngAlt {
    val id: Int
    override val latitude: Double
    override val longitude: Double
    val elevation: Double
    override val altitude: Double get() = elevation
    val zoom: Int
    val segmentId: Int

    companion object {
        fun from(alt: LatLngAlt): MapPoint = MapPointCompanionFromClosure(alt)
    }
}
