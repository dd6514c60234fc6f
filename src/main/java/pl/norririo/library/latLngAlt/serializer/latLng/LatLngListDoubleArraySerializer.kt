/*
 * Serializes a list of coordinates as a list of two-number arrays with longitude first, reusing
 * the built-in list and double-array serializers and their descriptor.
 */
package pl.norririo.library.latLngAlt.serializer.latLng

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng

/**
 * A list of [LatLng] as arrays in GeoJSON order: `[[17.81, 51.65], ...]`.
 */
object LatLngListDoubleArraySerializer : KSerializer<List<LatLng>> {

    private val arrays = ListSerializer(DoubleArraySerializer())

    override val descriptor: SerialDescriptor = arrays.descriptor

    override fun serialize(encoder: Encoder, value: List<LatLng>) {
        arrays.serialize(encoder, value.map { doubleArrayOf(it.longitude, it.latitude) })
    }

    /**
     * Index 1 is read as latitude and index 0 as longitude; any further value, such as an
     * altitude, is ignored, and an array with fewer than two numbers throws.
     */
    override fun deserialize(decoder: Decoder): List<LatLng> =
        arrays.deserialize(decoder).map { LatLng.create(latitude = it[1], longitude = it[0]) }
}
