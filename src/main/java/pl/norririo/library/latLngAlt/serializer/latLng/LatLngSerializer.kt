/*
 * Serializes a LatLng as a structure whose elements come from descriptLatLng, writing through
 * encodeLatLng and reading through decodeCoordinates, so both directions share one element layout.
 */
package pl.norririo.library.latLngAlt.serializer.latLng

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.decodeCoordinates
import pl.norririo.library.latLngAlt.serializer.descriptLatLng
import pl.norririo.library.latLngAlt.serializer.encodeLatLng

/**
 * [LatLng] as an object: `{"lat": 51.65, "lng": 17.81}`.
 */
object LatLngSerializer : KSerializer<LatLng> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LatLng") {
        descriptLatLng()
    }

    override fun serialize(encoder: Encoder, value: LatLng) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.endStructure(descriptor)
    }

    /**
     * The first two decoded slots become latitude and longitude; a value missing from the input is
     * passed on as its unknown marker.
     */
    override fun deserialize(decoder: Decoder): LatLng =
        decoder.decodeCoordinates(descriptor).let { LatLng.create(it[0], it[1]) }
}
