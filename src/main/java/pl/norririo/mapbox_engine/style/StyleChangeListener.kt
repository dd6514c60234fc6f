/*
 * Suspending callbacks run before and after the map style changes; the current style may be null.
 */
package pl.norririo.mapbox_engine.style

import com.mapbox.mapboxsdk.maps.Style

interface StyleChangeListener {
    suspend fun styleWillChange(currentStyle: Style?)
    suspend fun styleChanged(newStyle: Style)
}
