/*
 * Holds a latitude and longitude in degrees, each in a wrapper that rejects out-of-range values.
 * Tiles are built only through from and are serialized by DegreeTileSerializer.
 */
package pl.norririo.library.latLngAlt.tile

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.serializer.tile.DegreeTileSerializer

@Serializable(with = DegreeTileSerializer::class)
data class DegreeTile private constructor(
    val latitude: Latitude,
    val longitude: Longitude
) {
    override fun toString(): String = buildString {
        append("Tile latitude = ${latitude.value} longitude = ${longitude.value}")
    }

    @JvmInline
    value class Latitude(val value: Double) {
        init {
            // check throws IllegalStateException outside -90..90, for example for 91.0. NaN fails
            // too.
            check(value in -90.0..90.0)
        }
    }

    @JvmInline
    value class Longitude(val value: Double) {
        init {
            check(value in -180.0..180.0)
        }
    }

    companion object {
        /**
         * An out-of-range lat or lng throws before any tile is created.
         */
        fun from(lat: Double, lng: Double): DegreeTile {
            return DegreeTile(
                latitude = Latitude(lat),
                longitude = Longitude(lng),
            )
        }
    }
}
