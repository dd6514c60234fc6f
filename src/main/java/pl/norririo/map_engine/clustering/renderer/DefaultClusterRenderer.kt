/*
 * Draws each cluster as one marker and keeps that marker with its options, keyed by cluster, so
 * the cluster can be removed later. renderNew adds markers through the engine it is given. remove
 * waits for the view's engine and then deletes the stored markers.
 */
package pl.norririo.map_engine.clustering.renderer

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.coroutineScope
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

open class DefaultClusterRenderer<Item : ClusterItem, Icon>(
    val mapView: MapView<Icon>,
    val iconGenerator: IconGenerator<Item, Icon>,
) : ClusterRenderer<Item, Icon> {

    var default: AnchorType = AnchorType.ANCHORED

    /**
     * Keyed by cluster equality, so rendering an equal cluster again replaces the stored entry.
     */
    private val clusterMarkers: MutableMap<Cluster<Item>, Pair<Marker, MarkerOptions<Icon>>> =
        ConcurrentHashMap()

    val steps: Int = 15
    val duration: Duration = 0.25.seconds

    override suspend fun remove(clustersToRemove: List<Cluster<Item>>) {
        coroutineScope {
            val mapEngine = mapView.waitForEngine()

            // Removing the entry before touching the map means clusters with no stored marker,
            // whether unknown or already removed, are skipped.
            val markersToRemove = clustersToRemove.mapNotNull { cluster ->
                clusterMarkers.remove(cluster)
            }

            markersToRemove.forEach {
                mapEngine.removeMarker(it.first)
            }
        }
    }

    override suspend fun renderNew(clusters: List<Cluster<Item>>, engine: MapEngine<Icon>) {
        clusters.forEach { cluster ->
            renderNew(cluster, engine)
        }
    }

    override suspend fun renderNew(cluster: Cluster<Item>, engine: MapEngine<Icon>) {
        // A single item uses the configurable default anchor, while any other item count,
        // including zero, is centered.
        val anchor =
            if (cluster.items.size == 1) default
            else AnchorType.CENTERED

        val options = MarkerOptions(
            position = cluster.position,
            icon = iconGenerator.getIcon(cluster),
            anchorType = anchor,
            tag = cluster,
            zIndex = 1f,
            iconId = cluster.iconKey,
        )
        val marker = engine.addMarker(options)
        // Stored only after addMarker returns, so remove can find this marker later.
        clusterMarkers[cluster] = Pair(marker, options)
    }
}
