/*
 * Adapts MapboxView.mapTo into a function that turns a LatLng into a screen point, or null.
 */
package pl.norririo.mapbox_engine

import android.graphics.PointF
import pl.norririo.library.latLngAlt.LatLng

internal class MapboxViewCloudContainerClosure2x1(private val receiver: MapboxView) : (LatLng?) -> PointF? {
    override fun invoke(lng: LatLng?): PointF? = receiver.mapTo(lng)
}
