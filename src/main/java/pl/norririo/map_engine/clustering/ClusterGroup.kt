/*
 * Groups map items into grid-based clusters and keeps the map's markers in step with them. Items
 * first go into a quad tree that is built off the main thread. Once the tree is ready, each
 * clustering pass reads the camera's visible bounds and zoom and splits them into tiles. Each
 * non-empty tile becomes one cluster or one cluster per item, and the renderer receives the
 * difference from this group's markers already on the engine. A newer tree build or clustering
 * pass cancels the one still running.
 */
package pl.norririo.map_engine.clustering

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.clustering.quadTree.QuadTree
import pl.norririo.map_engine.clustering.renderer.ClusterRenderer
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView

class ClusterGroup<Item : ClusterItem, Icon : Any>(
    val mapView: MapView<Icon>,
    val renderer: ClusterRenderer<Item, Icon>,
    val groupTag: ClusterGroupTag,
    val tileCountModifier: Int = 2,
) {
    /**
     * Tiles holding at least this many items become one averaged cluster, and smaller counts give
     * one cluster per item; a value below 1 makes the setter's check throw IllegalStateException.
     */
    var minClusterSize = 2
        set(value) {
            check(value > 0)
            field = value
        }
    private var quadJob: Job? = null
    private var clusterJob: Job? = null
    /**
     * Stays false until the first tree build finishes, so any clustering before then is skipped
     * rather than run on the empty tree.
     */
    private var isQuadTreeReady = false
    private val ignoreExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Written by the build coroutine on a Default thread and read by clustering passes that may
     * run on another thread.
     */
    @Volatile
    private var quadTree = QuadTree<Item>(4)

    private fun setQuadJob(job: Job) {
        // When calls overlap, cancelling the earlier job lets only the latest build or pass run to
        // completion.
        quadJob?.cancel()
        quadJob = job
    }

    private fun setClusterJob(job: Job) {
        clusterJob?.cancel()
        clusterJob = job
    }

    // The items' markers are drawn at once, and again each time the camera comes to rest
    suspend fun clusterItems(items: List<Item>) {
        buildQuadTree(items)
        onCameraIdle()
    }

    /**
     * withContext returns only after its launched child ends, so clusterItems clusters against the
     * new tree; a build cancelled by a newer call simply ends early.
     */
    private suspend fun buildQuadTree(items: List<Item>) = withContext(Dispatchers.Default) {
        setQuadJob(launch(ignoreExceptionHandler) {
            // The tree is filled completely and then swapped in whole, so a concurrent pass reads
            // either the old tree or the new one, never a half-filled one.
            val tree = QuadTree<Item>(4)
            items.forEach(tree::add)
            quadTree = tree
            isQuadTreeReady = true
        })
    }

    /**
     * Camera state is read on the main dispatcher, while tiling and diffing switch to Default
     * inside their own calls.
     */
    internal suspend fun cluster(mapEngine: MapEngine<Icon>) = withContext(Dispatchers.Main) {
        setClusterJob(launch(ignoreExceptionHandler) {
            if (!isQuadTreeReady) return@launch
            val clusters = getClusters(
                mapEngine.getVisibleBounds(),
                mapEngine.getCameraPosition().zoom,
            )
            // Both diffs use Cluster equality against this group's markers on the engine, so
            // clusters found in both lists go in neither argument.
            renderer.onClustersChanged(getClustersToRemove(clusters), getClustersToAdd(clusters), mapEngine)
        })
    }

    private fun findParentCluster(clusters: List<Cluster<Item>>, position: LatLng): Cluster<Item>? =
        clusters.find { it.contains(position) }

    internal suspend fun getClustersToRemove(currentClusters: List<Cluster<Item>>): List<Cluster<Item>> {
        val mapClusters = getClustersFromMapEngine()

        return withContext(Dispatchers.Default) {
            mapClusters.filterNot { currentClusters.contains(it) }
        }
    }

    internal suspend fun getClustersToAdd(currentClusters: List<Cluster<Item>>): List<Cluster<Item>> {
        val mapClusters = getClustersFromMapEngine()
        return withContext(Dispatchers.Default) {
            currentClusters.filterNot { mapClusters.contains(it) }
        }
    }

    private suspend fun getClustersFromMapEngine(): List<Cluster<Item>> {
        val engine = mapView.waitForEngine()
        // Markers whose tag isn't a Cluster are dropped; the cast to Cluster<Item> is unchecked,
        // so the groupTag filter is what excludes other groups.
        return engine.getMarkers().mapNotNull { it.tag as? Cluster<Item> }
            .filter { it.groupTag == groupTag }
    }

    internal suspend fun getClusters(
        bounds: MapBounds,
        zoomLevel: Double,
    ): List<Cluster<Item>> = withContext(Dispatchers.Default) {
        val clusters = arrayListOf<Cluster<Item>>()
        // Example: zoom 3.7 truncates to 3, giving 8 tiles; with tileCountModifier 2 each tile is
        // 90° wide and 45° tall.
        val tileCount = 1 shl zoomLevel.toInt()
        val tileWidth = tileCountModifier * 360.0 / tileCount
        val tileHeight = tileCountModifier * 180.0 / tileCount

        getClustersInsideBounds(
            clusters,
            // Tile rows count from the north, so the rows run from the north edge to the south edge
            bounds.northEastLatLngAlt.latitude,
            bounds.southWestLatLngAlt.latitude,
            bounds.southWestLatLngAlt.longitude,
            bounds.northEastLatLngAlt.longitude,
            tileHeight,
            tileWidth,
        )
        clusters
    }

    internal fun getClustersInsideBounds(
        clusters: ArrayList<Cluster<Item>>,
        startLatitude: Double,
        endLatitude: Double,
        startLongitude: Double,
        endLongitude: Double,
        stepLatitude: Double,
        stepLongitude: Double
    ) {
        // Tile indices count from longitude -180 and latitude 90; e.g. longitude -10 with 90°
        // steps gives x = 170/90 → 1, the tile spanning -90 to 0.
        var x: Long = ((startLongitude + 180.0) / stepLongitude).toLong()
        val y1 = ((90.0 - startLatitude) / stepLatitude).toLong()
        // One column and one row beyond the tiles holding the far edges are scanned as well.
        val x2: Long = ((endLongitude + 180.0) / stepLongitude).toLong() + 1L
        val y2 = ((90.0 - endLatitude) / stepLatitude).toLong() + 1L
        while (x <= x2) {
            for (y in y1..y2) {
                val tileNorth: Double = 90.0 - y * stepLatitude
                val tileWest: Double = x * stepLongitude - 180.0
                val tileSouth: Double = tileNorth - stepLatitude
                val tileEast: Double = tileWest + stepLongitude

                val itemsInTile = quadTree.queryRange(tileNorth, tileWest, tileSouth, tileEast)
                if (itemsInTile.isNotEmpty()) {
                    val tileBounds = MapBounds.fromOrNull(
                        tileSouth,
                        tileNorth,
                        tileWest,
                        tileEast,
                    )!!
                    // With minClusterSize 2, a tile holding items at latitudes 10 and 20 yields
                    // one cluster at latitude 15.
                    if (itemsInTile.size >= minClusterSize) {
                        val avgLat = itemsInTile.sumOf { it.latitude } / itemsInTile.size
                        val avgLng = itemsInTile.sumOf { it.longitude } / itemsInTile.size
                        clusters.add(
                            Cluster(
                                LatLng.create(avgLat, avgLng),
                                itemsInTile,
                                groupTag,
                                tileBounds,
                            )
                        )
                    } else {
                        // Each item here keeps its own position but carries the whole tile's
                        // bounds.
                        itemsInTile.forEach { entry ->
                            clusters.add(
                                Cluster(
                                    entry,
                                    listOf(entry),
                                    groupTag,
                                    tileBounds,
                                )
                            )
                        }
                    }
                }
            }
            x++
        }
    }

    suspend fun onCameraIdle() {
        // Until the first tree build finishes, camera moves trigger no clustering.
        if (!isQuadTreeReady) return
        cluster(mapView.waitForEngine())
    }
}
