/*
 * Parses a hex color string, with or without a leading "#", into an RGBAColor by reading two-digit
 * base-16 pairs. Exactly eight digits count as carrying alpha, and startsWithAlpha decides which
 * pair holds it. Any other length is read as three color pairs, and fromRGBA is called without an
 * alpha. The raw input string is kept as given for text output.
 */
package pl.norririo.library.presentationUtils.color

import kotlinx.serialization.Serializable

import pl.norririo.library.presentationUtils.color.alpha.Alpha

@Serializable
class HexColor(private val value: String, private val startsWithAlpha: Boolean) : Color() {

    private val clearValue = value.removePrefix("#")

    val containsAlpha = clearValue.length == 8

    // With alpha, the alpha byte is either the first or the last pair depending on startsWithAlpha
    override fun asRGBA(): RGBAColor = if (containsAlpha) {
        val value1 = clearValue.substring(0, 2).toInt(STRING_TO_INT_RADIX)
        val value2 = clearValue.substring(2, 4).toInt(STRING_TO_INT_RADIX)
        val value3 = clearValue.substring(4, 6).toInt(STRING_TO_INT_RADIX)
        // Example: "#FF000080" with startsWithAlpha false gives red 255, green 0, blue 0, and
        // alpha from 128.
        val value4 = clearValue.substring(6, 8).toInt(STRING_TO_INT_RADIX)

        if (startsWithAlpha.not())
            fromRGBA(value1, value2, value3, Alpha.fromIntValue(value4))
        else
            fromRGBA(value2, value3, value4, Alpha.fromIntValue(value1))
    } else {
        // Only the first six digits are read, and a shorter string makes substring throw.
        val value1 = clearValue.substring(0, 2).toInt(STRING_TO_INT_RADIX)
        val value2 = clearValue.substring(2, 4).toInt(STRING_TO_INT_RADIX)
        val value3 = clearValue.substring(4, 6).toInt(STRING_TO_INT_RADIX)
        fromRGBA(value1, value2, value3)
    }

    fun asString(): String = value
    fun asLowercaseString(): String = value.lowercase()

    fun startsWithAlpha(): Boolean = startsWithAlpha

    companion object {
        private const val STRING_TO_INT_RADIX = 16
    }
}
