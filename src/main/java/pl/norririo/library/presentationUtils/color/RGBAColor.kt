/*
 * Holds red, green and blue channels plus an Alpha, and formats them as rgb() text, or as rgba()
 * text when the alpha is not the default.
 */
package pl.norririo.library.presentationUtils.color

import pl.norririo.library.presentationUtils.color.alpha.Alpha

class RGBAColor(
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Alpha
) : Color() {

    /**
     * check throws IllegalStateException for any channel outside 0..255, so no instance is created
     * with an out-of-range channel.
     */
    init {
        checkColor(value = red)
        checkColor(value = green)
        checkColor(value = blue)
    }

    fun asString() =
        if (alpha == Alpha.default) "rgb($red, $green, $blue)"
        else "rgba($red, $green, $blue,${alpha.asFraction()})"

    override fun withAlpha(alpha: Alpha) = RGBAColor(red = red, green = green, blue = blue, alpha = alpha)
    override fun asRGBA(): RGBAColor = this

    private fun checkColor(value: Int) {
        check(value in 0..255)
    }
}
