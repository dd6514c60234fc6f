/*
 * Removes old clusters and draws new ones on a map engine; onClustersChanged removes first, then
 * draws, then tells the engine clustering has finished.
 */
package pl.norririo.map_engine.clustering.renderer

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.engine.MapEngine

interface ClusterRenderer<Item : ClusterItem, Icon> {
    suspend fun remove(clustersToRemove: List<Cluster<Item>>)
    suspend fun renderNew(clusters: List<Cluster<Item>>, engine: MapEngine<Icon>)
    suspend fun renderNew(cluster: Cluster<Item>, engine: MapEngine<Icon>)

    suspend fun onClustersChanged(
        clustersToRemove: List<Cluster<Item>>,
        clustersToAdd: List<Cluster<Item>>,
        engine: MapEngine<Icon>,
    ) {
        remove(clustersToRemove)
        renderNew(clustersToAdd, engine)
        // Comes last, after both suspend steps have returned.
        engine.clusterFinished()
    }
}
