/*
 * Represents a color in several forms (hex, decimal, RGBA, HSL), each of which must supply an RGBA
 * view through the abstract asRGBA. Every other conversion, as well as equality and hashing, is
 * derived from that RGBA view. The companion factories check their input and build each form, and
 * the conversion methods return the receiver unchanged when it is already the requested form.
 */
package pl.norririo.library.presentationUtils.color

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.random.nextInt

import pl.norririo.library.presentationUtils.color.alpha.Alpha

sealed class Color {

    companion object {
        /**
         * Accepts a leading '#' followed by exactly 8, 6 or 3 hex digits, so a 4-digit string is
         * rejected.
         */
        private val hexRegex = Regex("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")

        /**
         * Throws IllegalArgumentException when the regex fails. For example, "#abc" is widened to
         * "#aabbcc", and startsWithAlpha is passed through unchanged.
         */
        fun fromHex(hexString: String, startsWithAlpha: Boolean = false): HexColor {
            require(
                hexString.matches(hexRegex)
            )
            // A length of 4 is the '#' plus three digits, the only short form the regex allows.
            return if (hexString.length == 4) {
                // Expand the short "#RGB" form to "#RRGGBB"
                val one = hexString[1]
                val two = hexString[2]
                val three = hexString[3]
                HexColor("#${one}${one}${two}${two}${three}${three}", startsWithAlpha)
            } else {
                HexColor(hexString, startsWithAlpha)
            }
        }

        fun fromHexOrNull(
            hexString: String,
            startsWithAlpha: Boolean = false
        ): HexColor? {
            // Checking the regex first means the require inside fromHex never throws here.
            return if (hexString.matches(hexRegex)) fromHex(hexString, startsWithAlpha) else null
        }

        fun fromDecimal(decimal: Int, startWithAlpha: Boolean = false): DecimalColor {
            return DecimalColor(decimal, startWithAlpha)
        }

        fun fromRGBA(
            red: Int,
            green: Int,
            blue: Int,
            alpha: Alpha = Alpha.default
        ): RGBAColor {
            return RGBAColor(red = red, green = green, blue = blue, alpha = alpha)
        }

        fun fromHSL(
            hue: Int,
            saturation: Int,
            lightness: Int,
            alpha: Alpha = Alpha.default
        ): HSLColor {
            return HSLColor(hue = hue, saturation = saturation, lightness = lightness, alpha = alpha)
        }

        /**
         * Draws a value from 0 to 0xFFFFFF inclusive. A non-null seed gives a repeatable color,
         * while null uses the shared default Random.
         */
        fun random(seed: Int? = null): Color {
            val colorRange = 0x000000..0xFFFFFF
            return fromDecimal((seed?.let { Random(it) } ?: Random).nextInt(colorRange), true)
        }

        /**
         * Pads single-digit values so each channel fills two characters, e.g. 10 becomes "a" and
         * then "0a".
         */
        private fun hexString(value: Int) = value.toString(radix = 16).let {
            if (it.length == 1) "0$it" else it
        }

        /**
         * Returns an empty string for the default alpha, so toString shows alpha only when it
         * differs from the default.
         */
        private fun alphaElement(alpha: Alpha) =
            if (alpha == Alpha.default) "" else ",${alpha.asIntValue()}"
    }

    fun asHex(): HexColor {
        if (this is HexColor) return this
        val color = asRGBA()
        // Alpha goes last and only when it is not the default, so red 255, green 0, blue 16 gives
        // "#FF0010", and the result is flagged startsWithAlpha=false.
        return HexColor(
            "#${hexString(color.red)}${hexString(color.green)}${hexString(color.blue)}${
                if (color.alpha == Alpha.default) "" else hexString(
                    color.alpha.asIntValue()
                )
            }".uppercase(), false
        )
    }

    fun asDecimal(): DecimalColor {
        if (this is DecimalColor) return this
        val color = asRGBA()
        val red = color.red and 0xFF
        val green = color.green and 0xFF
        val blue = color.blue and 0xFF
        val alpha = color.alpha.asIntValue() and 0xFF
        // Default alpha packs as 0xRRGGBB; otherwise alpha takes the top byte, so an alpha of 128
        // or more makes the Int negative.
        return DecimalColor(
            if (color.alpha == Alpha.default) (red shl 16) + (green shl 8) + blue
            else (alpha shl 24) + (red shl 16) + (green shl 8) + blue,
            startsWithAlpha = true
        )
    }

    abstract fun asRGBA(): RGBAColor

    fun asHSL(): HSLColor {
        if (this is HSLColor) return this

        val rgbaColor = asRGBA()
        val r = rgbaColor.red / 255f
        val g = rgbaColor.green / 255f
        val b = rgbaColor.blue / 255f

        val cmax = max(max(r, g), b)
        val cmin = min(min(r, g), b)
        val diff = cmax - cmin

        // Hue sector in [0, 6), scaled to degrees below
        val h = when {
            diff == 0f -> 0f
            // When red is largest, a negative sector is wrapped by adding 6. For example, r=1,
            // g=0, b=0.5 gives -0.5, then 5.5, which is 330 degrees.
            cmax == r -> ((g - b) / diff).let { if (it < 0f) it + 6f else it }
            cmax == g -> (2 + (b - r) / diff)
            cmax == b -> (4 + (r - g) / diff)
            else -> 0f
        } * 60f

        val l = (cmax + cmin) * 0.5f

        // A grey (diff 0) gets saturation 0, which avoids dividing by zero when lightness is 0 or
        // 1.
        val s = when (diff) {
            0f -> 0f
            else -> diff / (1 - abs(2f * l - 1f))
        }

        // Rounds to whole degrees and percentages, and keeps the source alpha.
        return fromHSL(
            hue = h.roundToInt(),
            saturation = (s * 100).roundToInt(),
            lightness = (l * 100).roundToInt(),
            alpha = rgbaColor.alpha
        )
    }

    open fun withAlpha(alpha: Alpha): Color {
        return asRGBA().withAlpha(alpha)
    }

    override fun equals(other: Any?): Boolean {
        // Null or a non-Color returns false. Both sides are converted to RGBA, so a hex and an HSL
        // form of the same color compare equal.
        val otherRGBA = (other as? Color)?.asRGBA() ?: return false
        val meRGBA = asRGBA()
        if (otherRGBA.alpha != meRGBA.alpha) return false
        if (otherRGBA.red != meRGBA.red) return false
        if (otherRGBA.green != meRGBA.green) return false
        return otherRGBA.blue == meRGBA.blue
    }

    override fun toString() = when (this) {
        is DecimalColor -> "DecimalColor(${asInt()},startWithAlpha=$startsWithAlpha)"
        is HSLColor -> "HSLColor(${hue},${saturation},${lightness}${alphaElement(alpha)})"
        is HexColor -> "HexColor(${asLowercaseString()},startsWithAlpha=${startsWithAlpha()})"
        is RGBAColor -> "RGBAColor($red,$green,$blue${alphaElement(alpha)})"
    }

    /**
     * Hashes the same RGBA channels that equals compares, so colors that are equal across forms
     * share a hash code.
     */
    override fun hashCode(): Int {
        var result = 0
        val rgba = asRGBA()
        result = 31 * result + rgba.red
        result = 31 * result + rgba.green
        result = 31 * result + rgba.blue
        result = 31 * result + rgba.alpha.hashCode()
        return result
    }
}
