/*
 * Reads CSS-style hsl(...) and hsla(...) text into a Color and writes any Color back as HSL text.
 * deserialize strips the closing parenthesis and picks a parser by prefix; each parser splits on
 * commas, cleans the parts and builds the color with Color.fromHSL.
 */
package pl.norririo.library.presentationUtils.color.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.HSLColor
import pl.norririo.library.presentationUtils.color.alpha.Alpha

object HSLColorTextSerializer : KSerializer<Color> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("HSLColorText", PrimitiveKind.STRING)
	
	override fun deserialize(decoder: Decoder): Color {
		val rgbaString = decoder.decodeString().removeSuffix(")")
		
		return when {
			// The hsla check must run first, because every hsla string also starts with hsl.
			rgbaString.startsWith("hsla") -> decodeHSLAString(rgbaString)
			rgbaString.startsWith("hsl") -> decodeHSLString(rgbaString)
			else -> throw IllegalArgumentException("Cannot parse string $rgbaString")
		}
	}
	
	private fun decodeHSLString(rgbAString: String): HSLColor {
		rgbAString.removePrefix("hsl(")
			.split(",")
			.map { it.removeSuffix("%") }
			.map { it.trim() }
			.let {
				val (hue, saturation, lightness) = it
				return Color.fromHSL(
					hue = hue.toInt(),
					saturation = saturation.toInt(),
					lightness = lightness.toInt()
				)
			}
	}
	
	private fun decodeHSLAString(rgbAString: String): HSLColor {
		rgbAString.removePrefix("hsla(")
			.split(",")
			.map { it.removeSuffix("%") }
			.map { it.trim() }
			.let {
				val (hue, saturation, lightness, alpha) = it
				return Color.fromHSL(
					hue = hue.toInt(),
					saturation = saturation.toInt(),
					lightness = lightness.toInt(),
					alpha = Alpha.fromFraction(alpha.toFloat())
				)
			}
	}
	
	
	override fun serialize(encoder: Encoder, value: Color) {
		encoder.encodeString(value.asHSL().asString())
	}
}
