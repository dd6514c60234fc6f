/*
 * Converts a Color to and from hex text, using Color.fromHex for reading and asHex().asString()
 * for writing. Unlike the text serializers it is a class rather than an object, so it must be
 * instantiated before use.
 */
package pl.norririo.library.presentationUtils.color.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.presentationUtils.color.Color

class HexColorSerializer : KSerializer<Color> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("HexColor", PrimitiveKind.STRING)
	
	override fun deserialize(decoder: Decoder): Color = decoder.decodeString()
		.let { Color.fromHex(it, false) }
	
	override fun serialize(encoder: Encoder, value: Color) {
		encoder.encodeString(value.asHex().asString())
	}
}
