/*
 * Defines a coordinate with a timestamp Duration, serialized through a custom serializer and built
 * by a companion factory that supplies unknown altitude and time defaults.
 */
package pl.norririo.library.latLngAlt

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.serializer.LatLngAltSecondsTimestampSerializer

@Serializable(with = LatLngAltSecondsTimestampSerializer::class)
interface LatLngAltTimestamp : LatLngAlt {
    val timestamp: Duration

    companion object {
        /**
         * Returns a BaseLatLngAltTimestamp; an omitted altitude falls back to
         * LatLngAlt.UNKNOWN_ALTITUDE and an omitted timestamp to UNKNOWN_DURATION.
         */
        fun create(
            latitude: Double,
            longitude: Double,
            altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE,
            timestamp: Duration = UNKNOWN_DURATION
        ): LatLngAltTimestamp = BaseLatLngAltTimestamp(
            latitude = latitude,
            longitude = longitude,
            altitude = altitude,
            timestamp = timestamp
        )
        /**
         * Double.MIN_VALUE is the smallest positive double, not the most negative one.
         */
        val UNKNOWN_TIMESTAMP: Double = Double.MIN_VALUE
        val UNKNOWN_DURATION: Duration = Double.MIN_VALUE.toDuration(DurationUnit.MILLISECONDS)
    }
}
