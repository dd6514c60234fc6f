/*
 * Converts a point with altitude to and from a number array with longitude first, using the
 * built-in double-array serializer and its descriptor; the internal toArray and fromArray carry
 * the mapping.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * [LatLngAlt] as an array in GeoJSON order: `[17.81, 51.65, 120.0]`; the altitude is left out when it is
 * unknown and read as unknown when missing.
 */
object LatLngAltDoubleArraySerializer : KSerializer<LatLngAlt> {

    private val array = DoubleArraySerializer()

    override val descriptor: SerialDescriptor = array.descriptor

    override fun serialize(encoder: Encoder, value: LatLngAlt) {
        array.serialize(encoder, toArray(value))
    }

    override fun deserialize(decoder: Decoder): LatLngAlt = fromArray(array.deserialize(decoder))

    /**
     * Unknown altitude is found by equality with the marker, so a point at 51.65, 17.81 with no
     * altitude writes [17.81, 51.65].
     */
    internal fun toArray(value: LatLngAlt): DoubleArray =
        if (value.altitude == LatLngAlt.UNKNOWN_ALTITUDE) doubleArrayOf(value.longitude, value.latitude)
        else doubleArrayOf(value.longitude, value.latitude, value.altitude)

    /**
     * A two-element array gets the unknown altitude, and an array with fewer than two elements
     * throws.
     */
    internal fun fromArray(array: DoubleArray): LatLngAlt =
        LatLngAlt.create(array[1], array[0], array.getOrElse(2) { LatLngAlt.UNKNOWN_ALTITUDE })
}
