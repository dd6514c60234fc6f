/*
 * Supplies cluster marker icons through suspending calls.
 */
package pl.norririo.map_engine.clustering.icon

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem

abstract class IconGenerator<Item : ClusterItem, Icon> {
    abstract suspend fun getClusterItemIcon(item: Item): Icon
    abstract suspend fun getClusterIcon(cluster: Cluster<Item>): Icon

    /**
     * A one-item cluster gets its item's own icon, just as Cluster.iconKey uses that item's cache
     * key.
     */
    suspend fun getIcon(cluster: Cluster<Item>): Icon =
        if (cluster.items.size == 1) getClusterItemIcon(cluster.items.first()) else getClusterIcon(cluster)
}
