package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLngAlt

// Map point built from a plain coordinate, with fixed id, zoom and segment.
class MapPointCompanionFromClosure internal constructor(alt: LatLngAlt) : MapPoint {
    /**
     * Every instance reports id 1, so id cannot tell these points apart.
     */
    override val id: Int = 1
    override val latitude: Double = alt.latitude
    override val longitude: Double = alt.longitude
    override val elevation: Double = alt.altitude
    override val zoom: Int = 1
    override val segmentId: Int = 1
}
