/*
 * Turns a MapTile into a Mapbox style URL and wraps that URL in a Style.Builder for loading.
 */
package pl.norririo.mapbox_engine.tile

import com.mapbox.mapboxsdk.maps.Style
import pl.norririo.map_engine.tile.MapTile

/**
 * Url tiles pass their own URL through, while Custom tiles have no URL here and throw
 * IllegalArgumentException.
 */
internal fun MapTile.getStyleUrl(): String {
    return when (this) {
        is MapTile.Url -> url
        MapTile.Standard.Satellite -> "mapbox://styles/mapbox/satellite-v9"
        MapTile.Standard.Normal -> "mapbox://styles/mapbox/streets-v11"
        MapTile.Standard.Terrain -> "mapbox://styles/mapbox/outdoors-v11"
        is MapTile.Custom -> throw IllegalArgumentException("")
    }
}

internal fun MapTile.getStyleBuilder(): Style.Builder {
    val styleUrl = getStyleUrl()
    return Style.Builder().fromUri(styleUrl)
}
