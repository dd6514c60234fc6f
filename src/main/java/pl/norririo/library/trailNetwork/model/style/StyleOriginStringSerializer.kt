/*
 * Encodes a StyleOrigin as one string made of the type's character followed by the id, so
 * Parameter with id 7 becomes "p7".
 */
package pl.norririo.library.trailNetwork.model.style

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StyleOriginStringSerializer : KSerializer<StyleOrigin> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("StyleOriginString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): StyleOrigin {
        val string = decoder.decodeString()
        // An empty string throws here; an unrecognised first character maps to Unknown instead of
        // failing.
        val type = Type.fromChar(string[0])
        // The rest must be a plain integer or toInt throws; "c12" decodes to Category with id 12.
        val id = string.drop(1).toInt()
        return StyleOrigin(type, id)
    }

    override fun serialize(encoder: Encoder, value: StyleOrigin) {
        encoder.encodeString(value.type.char.toString() + value.id)
    }
}
