/*
 * Holds a latitude and longitude pair, compared by value as a data class.
 */
package pl.norririo.library.latLngAlt

data class BaseLatLng(
    override val latitude: Double,
    override val longitude: Double,
) : LatLng {

    override fun toString(): String {
        return "Latitude: $latitude Longitude $longitude"
    }
}
