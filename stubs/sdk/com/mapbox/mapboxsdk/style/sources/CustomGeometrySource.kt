// Stand-in of the Mapbox Maps SDK's custom geometry source: as the renderer would, the map asks its
// provider later (on the main looper) for the features of the region in view at the camera's zoom,
// and keeps them.
package com.mapbox.mapboxsdk.style.sources

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlin.math.floor

interface GeometryTileProvider {
    fun getFeaturesForBounds(bounds: LatLngBounds, zoomLevel: Int): FeatureCollection
}

class CustomGeometrySourceOptions {
    var clip = false
        private set

    fun withClip(clip: Boolean) = apply { this.clip = clip }
}

class CustomGeometrySource(
    id: String,
    val options: CustomGeometrySourceOptions,
    private val provider: GeometryTileProvider,
) : Source(id) {
    internal var map: MapboxMap? = null

    /** The features last drawn for the region in view. */
    var features: FeatureCollection = FeatureCollection.fromFeatures(emptyList())
        private set

    fun invalidateRegion(bounds: LatLngBounds) {
        Handler(Looper.getMainLooper()).post {
            val currentMap = map ?: return@post
            val region = currentMap.projection.visibleRegion.latLngBounds.intersect(bounds) ?: return@post
            features = provider.getFeaturesForBounds(region, floor(currentMap.cameraPosition.zoom).toInt())
        }
    }
}
