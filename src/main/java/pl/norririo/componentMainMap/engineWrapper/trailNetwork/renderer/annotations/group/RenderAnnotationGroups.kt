package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.group

import android.graphics.Bitmap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotation
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.ClusterRenderer
import pl.norririo.map_engine.mapView.MapView

/**
 * The trail network's annotations, one cluster group per segment. A group's markers are on the map only
 * from its annotation's minimum zoom on.
 */
class RenderAnnotationGroups(
    private val mapView: MapView<Bitmap>,
    private val renderer: ClusterRenderer<RenderAnnotation, Bitmap>,
) {
    private val groups = LinkedHashMap<ClusterGroupTag, Group>()
    private var zoom: Int? = null

    // one clustering at a time: two at once would both add a marker that neither has yet
    private val clustering = Mutex()

    inner class Group(tag: ClusterGroupTag) {
        private val clusterGroup = ClusterGroup(mapView, renderer, tag)
        private var points: List<RenderAnnotation> = emptyList()

        suspend fun newPoints(newPoints: List<RenderAnnotation>) {
            points = newPoints
            refresh()
        }

        internal suspend fun refresh() = clustering.withLock {
            val currentZoom = zoom ?: mapView.waitForEngine().getCameraPosition().zoom.toInt()
            clusterGroup.clusterItems(points.filter { currentZoom >= it.trailAnnotation.minimumZoom })
        }

        internal suspend fun clear() {
            points = emptyList()
            refresh()
        }
    }

    fun getOrCreate(tag: ClusterGroupTag): Group = groups.getOrPut(tag) { Group(tag) }

    suspend fun removeAll() {
        groups.values.forEach { it.clear() }
        groups.clear()
    }

    suspend fun zoomChanged(newZoom: Int) {
        zoom = newZoom
        groups.values.forEach { it.refresh() }
    }
}
