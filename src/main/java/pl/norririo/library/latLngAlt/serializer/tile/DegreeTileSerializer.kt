/*
 * Writes a DegreeTile as a structure of two doubles, latitude then longitude, and reads it back
 * through the package's decodeCoordinates helper, passing the first two values to DegreeTile.from.
 */
package pl.norririo.library.latLngAlt.serializer.tile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.serializer.decodeCoordinates
import pl.norririo.library.latLngAlt.serializer.descriptLatLng
import pl.norririo.library.latLngAlt.tile.DegreeTile

/**
 * [DegreeTile] as its corner: `{"lat": 51.0, "lng": 17.0}`.
 */
object DegreeTileSerializer : KSerializer<DegreeTile> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DegreeTile") {
        descriptLatLng()
    }

    override fun serialize(encoder: Encoder, value: DegreeTile) {
        val composite = encoder.beginStructure(descriptor)
        // Indices 0 and 1 must match the order in which descriptLatLng declares its elements; the
        // raw .value doubles are written rather than the wrapping types.
        composite.encodeDoubleElement(descriptor, 0, value.latitude.value)
        composite.encodeDoubleElement(descriptor, 1, value.longitude.value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DegreeTile =
        decoder.decodeCoordinates(descriptor).let { DegreeTile.from(it[0], it[1]) }
}
