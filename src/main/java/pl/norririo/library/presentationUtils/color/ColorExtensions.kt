/*
 * Bridges this Color type and Android's packed colour ints in both directions by going through
 * RGBA channels and the platform's Color helpers.
 */
package pl.norririo.library.presentationUtils.color

import android.graphics.Color as AndroidColor

import pl.norririo.library.presentationUtils.color.alpha.Alpha

fun Color.Companion.fromAndroidColor(intValue: Int): RGBAColor {
    // Masks to the low 24 bits and formats them as "#RRGGBB", so the alpha comes from parseColor's
    // handling of six-digit strings.
    val hexColorValue = String.format("#%06X", 0xFFFFFF and intValue)
    val intColor = android.graphics.Color.parseColor(hexColorValue)
    return fromRGBA(
        red = AndroidColor.red(intColor),
        green = AndroidColor.green(intColor),
        blue = AndroidColor.blue(intColor),
        alpha = Alpha.fromIntValue(AndroidColor.alpha(intColor))
    )
}

fun Color.toAndroidColor(): Int {
    val rgba = asRGBA()
    // argb places alpha in the top byte, the reverse of the trailing-alpha layout that asDecimal
    // produces.
    return AndroidColor.argb(
        rgba.alpha.asIntValue(),
        rgba.red,
        rgba.green,
        rgba.blue
    )
}
