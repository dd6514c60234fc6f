/*
 * Converts between how far a position lies along a route, as a percentage of the whole route
 * length, and a distance from the route start.
 */
package pl.norririo.library.navigationEngine.math.percent

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance

interface PercentOnRouteCalculator {

    /**
     * Gives a plain LatLng an altitude through LatLngAlt.create, then uses the altitude overload.
     */
    fun getPercent(latLng: LatLng) = getPercent(LatLngAlt.create(latLng))

    fun getPercent(latLngAlt: LatLngAlt): PercentOfRoute

    fun getDistance(percentOfRoute: PercentOfRoute): Distance
}
