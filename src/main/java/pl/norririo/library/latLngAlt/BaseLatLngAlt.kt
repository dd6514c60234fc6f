/*
 * Stores a coordinate with altitude, where a missing altitude is set to
 * LatLngAlt.UNKNOWN_ALTITUDE.
 */
package pl.norririo.library.latLngAlt

data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double
) : LatLngAlt {

    /**
     * The two-argument form sets the altitude to the unknown marker.
     */
    constructor(latitude: Double, longitude: Double) : this(latitude, longitude, LatLngAlt.UNKNOWN_ALTITUDE)

    override fun toString(): String {
        // Altitude is left out of the text only when it equals the unknown marker.
        return if (altitude == LatLngAlt.UNKNOWN_ALTITUDE) {
            "Latitude: $latitude Longitude $longitude"
        } else {
            "Latitude: $latitude Longitude $longitude Altitude $altitude"
        }
    }
}
