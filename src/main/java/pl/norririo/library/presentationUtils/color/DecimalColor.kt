/*
 * Stores a packed 32-bit colour int and unpacks it into RGBAColor. A non-zero top byte marks
 * alpha, and startsWithAlpha chooses between reading it as ARGB or RGBA.
 */
package pl.norririo.library.presentationUtils.color

import pl.norririo.library.presentationUtils.color.alpha.Alpha

class DecimalColor internal constructor(
    private val value: Int,
    val startsWithAlpha: Boolean,
) : Color() {
    /**
     * For example, 0x00FF8000 has a zero top byte, so it converts as opaque orange with
     * Alpha.default even when startsWithAlpha is set.
     */
    val containsAlpha: Boolean
        get() = value shr 24 != 0

    override fun asRGBA(): RGBAColor {
        val alpha = (0xFF and (value shr 24))
        val red = (0xFF and (value shr 16))
        val green = (0xFF and (value shr 8))
        val blue = (0xFF and value)
        // With alpha present, it sits either in the top byte (ARGB) or in the lowest byte (RGBA)
        return when {
            containsAlpha -> when {
                startsWithAlpha -> RGBAColor(red, green, blue, Alpha.fromIntValue(alpha))
                else -> RGBAColor(alpha, red, green, Alpha.fromIntValue(blue))
            }
            else -> RGBAColor(red, green, blue, Alpha.default)
        }
    }

    fun asInt(): Int = value
}
