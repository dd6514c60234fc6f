/*
 * Helpers that declare and write the Double elements used by LatLngAltSecondsTimestampSerializer.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlin.time.DurationUnit
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.encoding.CompositeEncoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

/**
 * The descriptor helpers must run in the order latLng, alt, timestamp so that the names lat, lng,
 * alt and tstamp get indices 0 to 3.
 */
internal fun ClassSerialDescriptorBuilder.descriptLatLng() {
    element("lat", Double.serializer().descriptor)
    element("lng", Double.serializer().descriptor)
}

internal fun ClassSerialDescriptorBuilder.descriptAlt() {
    element("alt", Double.serializer().descriptor)
}

internal fun ClassSerialDescriptorBuilder.descriptTimeStamp() {
    element("tstamp", Double.serializer().descriptor)
}

/**
 * An unknown timestamp is not written at all, and the decoder restores it as UNKNOWN_DURATION.
 */
internal fun CompositeEncoder.encodeTimestamp(value: LatLngAltTimestamp) {
    if (value.timestamp != LatLngAltTimestamp.UNKNOWN_DURATION) {
        // The Duration is written as fractional seconds; for example, 2500 ms is written as 2.5.
        encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 3, value.timestamp.toDouble(DurationUnit.SECONDS))
    }
}

internal fun CompositeEncoder.encodeAltitude(value: LatLngAlt) {
    // An unknown altitude is skipped, so element 2 is absent from the output.
    if (value.altitude != LatLngAlt.UNKNOWN_ALTITUDE) {
        encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 2, value.altitude)
    }
}

internal fun CompositeEncoder.encodeLatLng(value: LatLng) {
    encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 0, value.latitude)
    encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 1, value.longitude)
}
