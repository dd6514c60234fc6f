/*
 * Holds a degree as whole and fractional parts, turning their sum into latitude or longitude
 * tiles.
 */
package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.tile.DegreeTile

data class DegreeTilePart(
    val value: Int,
    val partValue: Double
) {
    /**
     * Example: value 52 and partValue 0.25 give Latitude(52.25).
     */
    fun asLat(): DegreeTile.Latitude = DegreeTile.Latitude(value + partValue)
    fun asLng(): DegreeTile.Longitude = DegreeTile.Longitude(value + partValue)
}
