/*
 * Holds a route's start point, its ordered intermediate points and its end point.
 */
package pl.norririo.library.findRouteClient

import pl.norririo.library.latLngAlt.LatLngAlt

data class RouteSpecification(
    val startPoint: LatLngAlt,
    val additionalPoints: List<LatLngAlt>,
    val endPoint: LatLngAlt,
) {

    /**
     * The text leaves out the additional points.
     */
    override fun toString(): String {
        return "from ${startPoint.toGeographicCoordinateFormat()} to ${endPoint.toGeographicCoordinateFormat()}"
    }
}
