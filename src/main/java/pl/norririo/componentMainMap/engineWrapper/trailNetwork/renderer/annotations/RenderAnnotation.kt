/*
 * Pairs a trail annotation with its map position so the clustering engine can place it by latitude
 * and longitude.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.map_engine.clustering.ClusterItem

data class RenderAnnotation(
    val trailAnnotation: TrailAnnotation,
    val position: LatLng
) : ClusterItem {
    /**
     * Items whose photos have the same string form get the same icon cache key.
     */
    override val iconCacheKey = trailAnnotation.photo.toString()
    override val latitude = position.latitude
    override val longitude = position.longitude
}
