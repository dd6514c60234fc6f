/*
 * Holds hue in degrees, saturation and lightness in percent, plus alpha, and converts to RGBA with
 * the chroma-based formula. withAlpha stays in HSL, and asString renders CSS-style text, adding
 * alpha only when it is not the default.
 */
package pl.norririo.library.presentationUtils.color

import kotlin.math.abs

import pl.norririo.library.presentationUtils.color.alpha.Alpha

class HSLColor internal constructor(
    val hue: Int,
    val saturation: Int,
    val lightness: Int,
    val alpha: Alpha,
) : Color() {

    /**
     * Out-of-range values throw at construction, so asRGBA can rely on sector lying in [0, 6].
     */
    init {
        require(hue in (0..360))
        require(saturation in (0..100))
        require(lightness in (0..100))
    }

    override fun withAlpha(alpha: Alpha): HSLColor {
        return HSLColor(
            hue = hue,
            saturation = saturation,
            lightness = lightness,
            alpha = alpha
        )
    }

    override fun asRGBA(): RGBAColor {
        val h = hue.toFloat()
        val s = saturation / 100f
        val l = lightness / 100f

        val c = (1f - abs(2 * l - 1f)) * s
        // Hue sector in [0, 6]
        val sector = h / 60
        // Folds sector into [0, 2] like sector mod 2, so x peaks at c mid-pair. For example, hue
        // 300 gives sector 5, folded to 1, so x = c.
        val x = sector.let {
            when {
                it >= 4f -> it - 4
                it >= 2f -> it - 2
                else -> it
            }
        }.let {
            c * (1f - abs(it - 1f))
        }

        // Hue 360 gives sector 6, folded to 2 so x = 0. It falls into the else branch as (c, 0,
        // 0), the same red as hue 0.
        val (rBase, gBase, bBase) = when {
            sector < 1f -> Triple(c, x, 0f)
            sector < 2f -> Triple(x, c, 0f)
            sector < 3f -> Triple(0f, c, x)
            sector < 4f -> Triple(0f, x, c)
            sector < 5f -> Triple(x, 0f, c)
            else -> Triple(c, 0f, x)
        }
        val m = l - 0.5f * c

        // Adding 0.5 before toInt rounds the non-negative channel to the nearest integer. For
        // example, hsl(300,100,50) has c = 1 and m = 0, giving (255, 0, 255).
        val r = ((rBase + m) * 255 + 0.5f).toInt()
        val g = ((gBase + m) * 255 + 0.5f).toInt()
        val b = ((bBase + m) * 255 + 0.5f).toInt()

        return fromRGBA(red = r, green = g, blue = b, alpha = alpha)
    }

    fun asString(): String {
        return if (alpha == Alpha.default) {
            "hsl($hue, ${saturation}%, ${lightness}%)"
        } else "hsla($hue, ${saturation}%, ${lightness}%,${alpha.asFraction()})"
    }
}
