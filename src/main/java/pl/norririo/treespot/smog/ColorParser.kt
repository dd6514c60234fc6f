/*
 * Converts a hex color string into an Android packed color int by parsing two hex digits per
 * channel.
 */
package pl.norririo.treespot.smog

import android.graphics.Color

fun hexToColor(hex: String): Int {
    // Removes every '#' in the string, not only a leading one.
    val hex = hex.replace("#", "")
    return when (hex.length) {
        6 -> {
            val red = Integer.valueOf(hex.substring(0, 2), 16)
            val green = Integer.valueOf(hex.substring(2, 4), 16)
            val blue = Integer.valueOf(hex.substring(4, 6), 16)
            Color.rgb(red, green, blue)
        }
        // Eight digits are read as AARRGGBB. Any other length returns 0, and non-hex characters
        // make Integer.valueOf throw NumberFormatException.
        8 -> {
            val alpha = Integer.valueOf(hex.substring(0, 2), 16)
            val red = Integer.valueOf(hex.substring(2, 4), 16)
            val green = Integer.valueOf(hex.substring(4, 6), 16)
            val blue = Integer.valueOf(hex.substring(6, 8), 16)
            Color.argb(alpha, red, green, blue)
        }
        else -> 0
    }
}
