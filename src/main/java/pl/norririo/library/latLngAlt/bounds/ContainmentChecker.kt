/*
 * Tests whether a point lies within the bounds' latitude and longitude ranges, edges included.
 */
package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.LatLng

internal class ContainmentChecker(private val bounds: MapBounds) {

    fun contains(latLng: LatLng): Boolean =
        latLng.latitude in bounds.latitudeSouth..bounds.latitudeNorth &&
            latLng.longitude in bounds.longitudeWest..bounds.longitudeEast
}
