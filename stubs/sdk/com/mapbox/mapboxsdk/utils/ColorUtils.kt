// Stand-in of the Mapbox Maps SDK's colour helper.
package com.mapbox.mapboxsdk.utils

import android.graphics.Color

object ColorUtils {
    @JvmStatic
    fun colorToRgbaString(color: Int): String =
        "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, ${Color.alpha(color) / 255.0})"
}
