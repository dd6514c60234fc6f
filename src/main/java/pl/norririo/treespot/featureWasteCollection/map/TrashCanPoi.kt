/*
 * Adapts a TrashCan to the map library's ClusterItem, reading coordinates and title from it on
 * every access. It gives no snippet and carries index alongside.
 */
package pl.norririo.treespot.featureWasteCollection.map

import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan

class TrashCanPoi(val index: Int, val item: TrashCan) : ClusterItem {
    override val longitude: Double get() = item.position.longitude
    override val latitude: Double get() = item.position.latitude
    override fun getTitle(): String = item.name
    override fun getSnippet(): String? = null
}
