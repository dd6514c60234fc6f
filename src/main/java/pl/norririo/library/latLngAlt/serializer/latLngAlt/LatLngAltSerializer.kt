/*
 * Writes and reads a LatLngAlt as a structure whose latitude, longitude and altitude elements are
 * declared and encoded by shared helpers of the serializer package. The element order in
 * descriptor must therefore match what those helpers write. Reading goes through
 * decodeCoordinates, and the values at indices 0 to 2 are handed to LatLngAlt.create.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.decodeCoordinates
import pl.norririo.library.latLngAlt.serializer.descriptAlt
import pl.norririo.library.latLngAlt.serializer.descriptLatLng
import pl.norririo.library.latLngAlt.serializer.encodeAltitude
import pl.norririo.library.latLngAlt.serializer.encodeLatLng

/**
 * [LatLngAlt] as an object: `{"lat": 51.65, "lng": 17.81, "alt": 120.0}`, without "alt" when it is unknown.
 */
object LatLngAltSerializer : KSerializer<LatLngAlt> {

    /**
     * descriptLatLng must come before descriptAlt, since deserialize takes the third decoded value
     * as the altitude.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LatLngAlt") {
        descriptLatLng()
        descriptAlt()
    }

    override fun serialize(encoder: Encoder, value: LatLngAlt) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.encodeAltitude(value)
        composite.endStructure(descriptor)
    }

    /**
     * it[0], it[1] and it[2] follow the element order that descriptor declares.
     */
    override fun deserialize(decoder: Decoder): LatLngAlt =
        decoder.decodeCoordinates(descriptor).let { LatLngAlt.create(it[0], it[1], it[2]) }
}
