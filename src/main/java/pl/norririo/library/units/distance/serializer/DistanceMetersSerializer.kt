/*
 * Writes a Distance as a bare double of meters and reads it back through the meters extension, so
 * a value keeps the same number of meters on the way out and back.
 */
package pl.norririo.library.units.distance.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/** Writes a [Distance] as a plain number of meters. */
object DistanceMetersSerializer : KSerializer<Distance> {

    /**
     * A primitive DOUBLE descriptor makes formats emit a plain number, not an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("DistanceMeters", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Distance) = encoder.encodeDouble(value.inMeters)

    /**
     * For example, 1250.0 decodes to Distance(1250.0), which is 1.25 km.
     */
    override fun deserialize(decoder: Decoder): Distance = decoder.decodeDouble().meters
}
