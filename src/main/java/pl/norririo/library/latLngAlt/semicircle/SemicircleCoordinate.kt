/*
 * Converts integer semicircle coordinates to a degree-based LatLng.
 */
package pl.norririo.library.latLngAlt.semicircle

import kotlin.math.pow
import pl.norririo.library.latLngAlt.LatLng

data class SemicircleCoordinate(
    val latitude: Int,
    val longitude: Int
) {
    fun toLatLng(): LatLng {
        // 2^31 semicircles span 180 degrees, so a latitude of 2^30 gives 2^30 * 180 / 2^31 = 90.0.
        val semiCircleConst = 180 / 2.0.pow(31)
        val lat = latitude * semiCircleConst
        val lng = longitude * semiCircleConst
        return LatLng.create(lat, lng)
    }
}
