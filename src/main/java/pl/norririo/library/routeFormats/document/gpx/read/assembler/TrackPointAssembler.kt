/*
 * Holds one point's fields as mutable vars with sentinel defaults until the reader has seen them.
 * It then converts them into a LatLngAltTimestamp, or into a point shape that carries the
 * collected properties.
 */
package pl.norririo.library.routeFormats.document.gpx.read.assembler

import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

/**
 * A helper to assemble a single trackpoint during GPX XML stream processing.
 */
internal class TrackPointAssembler {
    var latitude: Double = LatLng.UNKNOWN_LATITUDE
    var longitude: Double = LatLng.UNKNOWN_LONGITUDE
    var altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE
    /**
     * Long.MIN_VALUE marks a missing time and maps to UNKNOWN_DURATION. Any other value is read as
     * epoch seconds, so 60 becomes a Duration of 60 seconds.
     */
    var timestamp: Long = Long.MIN_VALUE

    var mutableProperties = hashMapOf<String, Property>()

    fun assemblyLatLngAltTimestamp(): LatLngAltTimestamp {
        // Throws IllegalStateException when latitude or longitude was never set.
        check(latitude != LatLng.UNKNOWN_LATITUDE)
        check(longitude != LatLng.UNKNOWN_LONGITUDE)

        return LatLngAltTimestamp.create(
            latitude = latitude,
            longitude = longitude,
            altitude = altitude,
            timestamp = if (timestamp == Long.MIN_VALUE) LatLngAltTimestamp.UNKNOWN_DURATION else timestamp.seconds,
        )
    }

    fun assemblyShapePoint(): Shape.Point<LatLngAltTimestamp> {
        return Shape.Point(
            point = assemblyLatLngAltTimestamp()
        ).also {
            it.mutableProperties.putAll(mutableProperties)
        }
    }

}
