/*
 * Decodes a structure into a three-slot array of latitude, longitude and altitude. Each slot is
 * filled by element index and starts at its unknown marker, so a missing field stays unknown.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Reads the "lat", "lng" and (where [descriptor] has it) "alt" elements; a missing one stays unknown.
 */
internal fun Decoder.decodeCoordinates(descriptor: SerialDescriptor): DoubleArray {
    val values = doubleArrayOf(LatLng.UNKNOWN_LATITUDE, LatLng.UNKNOWN_LONGITUDE, LatLngAlt.UNKNOWN_ALTITUDE)
    val composite = beginStructure(descriptor)
    while (true) {
        when (val index = composite.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break
            in 0 until descriptor.elementsCount -> values[index] = composite.decodeDoubleElement(descriptor, index)
            else -> throw SerializationException("Unknown index $index")
        }
    }
    composite.endStructure(descriptor)
    return values
}
