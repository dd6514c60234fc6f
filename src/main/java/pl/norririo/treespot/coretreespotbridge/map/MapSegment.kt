package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLng

/** A route segment drawn on the map: its points, the zoom from which it shows and its bounds. */
interface MapSegment {
    val id: Int
    val zoom: Int
    val points: List<MapPoint>
    val northEast: LatLng?
    val southWest: LatLng?
    val firstPoint: MapPoint
    val lastPoint: MapPoint

    fun intersectsCoordinateRegion(): Boolean
}
