/*
 * Builds Mapbox fill options for a polygon, using its points as a single outer ring and its fill
 * color as an RGBA string.
 */
package pl.norririo.mapbox_engine.converter

import android.graphics.Color
import com.mapbox.mapboxsdk.plugins.annotation.FillOptions
import com.mapbox.mapboxsdk.utils.ColorUtils
import pl.norririo.map_engine.polygon.PolygonOptions

internal fun PolygonOptions.toMapboxFillOptions(): FillOptions {
    val list = points.map { it.toMapboxLatLng() }
    getFloatAlphaFromColor(fillColor)

    return FillOptions()
        .withFillColor(fillColor.toMapboxColor())
        .withLatLngs(listOf(list))
}

fun Int.toMapboxColor(): String = ColorUtils.colorToRgbaString(this)


fun getFloatAlphaFromColor(fillColor: Int): Float {
    // Example: an alpha of 128 gives about 0.502.
    return Color.alpha(fillColor) / 255.0f
}
