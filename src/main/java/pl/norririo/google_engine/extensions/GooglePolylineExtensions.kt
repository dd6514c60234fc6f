/*
 * Builds Google polyline and polygon options from engine options, converting each point through
 * toGoogleLatLng.
 */
package pl.norririo.google_engine.extensions

import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import com.google.android.gms.maps.model.PolygonOptions as GooglePolygonOptions
import com.google.android.gms.maps.model.PolylineOptions as GooglePolylineOptions

internal fun PolylineOptions.asGoogleOptions(): GooglePolylineOptions {
    return GooglePolylineOptions()
        .addAll(points.map { it.toGoogleLatLng() })
        .color(color)
        .width(width * 2)
        .zIndex(zOffset + 10)
}

/**
 * Only points, fill colour and stroke colour are carried over.
 */
internal fun PolygonOptions.asGoogleOptions(): GooglePolygonOptions {
    return GooglePolygonOptions()
        .addAll(points.map { it.toGoogleLatLng() })
        .fillColor(fillColor)
        .strokeColor(strokeColor)
}
