/*
 * Converts engine polyline options into Mapbox line options, passing width and offset through and
 * turning the color int into an RGBA string.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import pl.norririo.map_engine.polyline.PolylineOptions

internal fun PolylineOptions.toMapboxLineOptions(): LineOptions {
    val pointsList = points.map { it.toMapboxLatLng() }
    return LineOptions()
        .withLineWidth(width)
        .withLineColor(color.toMapboxColor())
        .withLatLngs(pointsList)
        .withLineOffset(offset)
}
