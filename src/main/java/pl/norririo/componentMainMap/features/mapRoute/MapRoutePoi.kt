/*
 * Describes a point of interest on a route as a cluster item, taking its map coordinates from
 * position and its icon cache key from the marker photo.
 */
package pl.norririo.componentMainMap.features.mapRoute

import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.treespot.guideCommon.item.ItemId

data class MapRoutePoi(
    val identifier: Id,
    val name: String,
    val photo: Photo?,
    val markerPhoto: Photo,
    val categoryPhoto: Photo,
    val position: LatLng,
    val group: String,
) : ClusterItem {
    val hasPhoto = photo != null

    sealed class Id {
        data class TreespotItem(val itemId: ItemId, val type: ItemType) : Id()
        data class UUID(val rawValue: String) : Id()
    }

    /**
     * Keyed on markerPhoto rather than photo, so the key exists even when hasPhoto is false.
     */
    override val iconCacheKey: String = markerPhoto.toString()
    override val latitude = position.latitude
    override val longitude = position.longitude
}
