/*
 * Style-level operations a vector layer provides: add or refresh, remove, and refresh.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer

import com.mapbox.mapboxsdk.maps.Style

internal interface MapboxVectorLayer {
    fun addOrInvalidate(style: Style)

    fun removeFromMap(style: Style)

    fun invalidate(style: Style)
}
