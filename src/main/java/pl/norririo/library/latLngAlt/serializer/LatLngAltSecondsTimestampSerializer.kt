/*
 * Serializes a LatLngAltTimestamp as a structure of four Double elements: latitude, longitude,
 * altitude and a timestamp in seconds. The element layout and the write steps come from the helper
 * extensions in this package, and this object reads the values back by the same indices.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

internal object LatLngAltSecondsTimestampSerializer : KSerializer<LatLngAltTimestamp> {

    /**
     * The order of the three helper calls fixes element indices 0 to 3, which serialize and
     * deserialize both use by number.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "LatLngAltSer"
    ) {
        descriptLatLng()
        descriptAlt()
        descriptTimeStamp()
    }

    override fun serialize(encoder: Encoder, value: LatLngAltTimestamp) {
        // The steps must run inside beginStructure and endStructure. Altitude and timestamp may be
        // left out when they hold their unknown markers.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.encodeAltitude(value)
        composite.encodeTimestamp(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLngAltTimestamp {
        // Each field starts at its unknown constant, so an element the encoder omitted comes back
        // as unknown rather than failing.
        var latitude = LatLng.UNKNOWN_LATITUDE
        var longitude = LatLng.UNKNOWN_LONGITUDE
        var altitude = LatLngAlt.UNKNOWN_ALTITUDE
        var timestamp = LatLngAltTimestamp.UNKNOWN_DURATION
        val composite = decoder.beginStructure(descriptor)
        // In sequential mode all four elements are read by fixed index, with no check for absent
        // ones.
        if (composite.decodeSequentially()) {
            latitude = composite.decodeDoubleElement(descriptor, 0)
            longitude = composite.decodeDoubleElement(descriptor, 1)
            altitude = composite.decodeDoubleElement(descriptor, 2)
            // Seconds may be fractional; for example, 1.5 becomes a Duration of 1.5 seconds.
            timestamp = composite.decodeDoubleElement(descriptor, 3).seconds
        } else {
            // Elements may arrive in any order. A repeated index overwrites the earlier value, and
            // any index other than 0 to 3 or DECODE_DONE throws.
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> latitude = composite.decodeDoubleElement(descriptor, index)
                    1 -> longitude = composite.decodeDoubleElement(descriptor, index)
                    2 -> altitude = composite.decodeDoubleElement(descriptor, index)
                    3 -> timestamp = composite.decodeDoubleElement(descriptor, index).seconds
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("Unknown index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        return LatLngAltTimestamp.create(
            latitude,
            longitude,
            altitude,
            timestamp
        )
    }
}
