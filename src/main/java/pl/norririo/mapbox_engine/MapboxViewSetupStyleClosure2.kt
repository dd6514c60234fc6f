/*
 * Suspending block run under withTimeoutOrNull. It applies the style builder to the map and
 * returns the style once it has loaded.
 */
package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import kotlinx.coroutines.CoroutineScope

internal class MapboxViewSetupStyleClosure2(
    private val map: MapboxMap,
    private val styleBuilder: Style.Builder
) : suspend (CoroutineScope) -> Style {
    override suspend fun invoke(scope: CoroutineScope): Style = map.setStyleAndWait(styleBuilder)
}
