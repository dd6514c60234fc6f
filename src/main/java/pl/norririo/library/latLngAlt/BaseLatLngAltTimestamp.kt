/*
 * Coordinate record with a kotlin.time Duration timestamp, whose equality and copy come from the
 * data class.
 */
package pl.norririo.library.latLngAlt

import kotlin.time.Duration

data class BaseLatLngAltTimestamp(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double,
    override val timestamp: Duration,
) : LatLngAltTimestamp {

}
