package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

/** Items of one quad-tree tile drawn as one marker; a single item keeps its own icon. */
data class Cluster<Item : ClusterItem>(
    val position: LatLng,
    val items: List<Item>,
    val groupTag: ClusterGroupTag,
    val bounds: MapBounds,
) {
    val iconKey: String
        get() = if (items.size == 1) items.first().iconCacheKey else "${groupTag.tag}_cluster_${items.size}"

    fun contains(point: LatLng): Boolean = bounds.isInBounds(point)
}
