/*
 * Reads CSS-style rgb(...) and rgba(...) text into a Color and writes any Color back as RGBA text.
 * Parsing follows the HSL serializer: strip the closing parenthesis, choose a parser by prefix,
 * split on commas, trim, and build the color with Color.fromRGBA.
 */
package pl.norririo.library.presentationUtils.color.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.RGBAColor
import pl.norririo.library.presentationUtils.color.alpha.Alpha

object RGBAColorTextSerializer : KSerializer<Color> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RGBAColorText", PrimitiveKind.STRING)
	
	override fun deserialize(decoder: Decoder): Color {
		val rgbaString = decoder.decodeString().removeSuffix(")")
		
		return when {
			// rgba is tested before rgb, since rgb is a prefix of it.
			rgbaString.startsWith("rgba") -> decodeRGBAString(rgbaString)
			rgbaString.startsWith("rgb") -> decodeRGBString(rgbaString)
			else -> throw IllegalArgumentException("Cannot parse string $rgbaString")
		}
	}
	
	private fun decodeRGBString(rgbAString: String): RGBAColor {
		rgbAString.removePrefix("rgb(")
			.split(",")
			.map { it.trim() }
			.let {
				// Destructuring needs at least three parts; fewer throw IndexOutOfBoundsException,
				// and extra parts are ignored.
				val (red, green, blue) = it
				return Color.fromRGBA(
					red = red.toInt(),
					green = green.toInt(),
					blue = blue.toInt()
				)
			}
	}
	
	private fun decodeRGBAString(rgbAString: String): RGBAColor {
		rgbAString.removePrefix("rgba(")
			.split(",")
			.map { it.trim() }
			.let {
				val (red, green, blue, alpha) = it
				return Color.fromRGBA(
					red = red.toInt(),
					green = green.toInt(),
					blue = blue.toInt(),
					alpha = Alpha.fromFraction(alpha.toFloat())
				)
			}
	}
	
	
	override fun serialize(encoder: Encoder, value: Color) {
		encoder.encodeString(value.asRGBA().asString())
	}
}
