/*
 * Groups items into clusters by the world-pixel square they fall in at the camera's whole-number
 * zoom, then draws one marker per cluster or per lone item. setItems and onCameraIdle both lead to
 * draw. draw removes every marker it made earlier, adds new ones and tags each with its cluster.
 * drawnZoom holds the zoom of the last draw, so a camera rest at the same level does no work.
 * Marker clicks come back through the listener set in init and are routed by whether the marker is
 * one that this manager drew.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

/**
 * Draws items on the map, grouped by zoom: items that share a square of [CELL_SIZE] world pixels at the
 * camera's zoom become one cluster marker once they are at least the minimum cluster size.
 */
class ClusterManager<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    private val markerCreator: MarkerOptionsCreator
) {
    interface Callbacks<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean

        fun onClusterItemClick(clusterItem: T): Boolean

        fun onNotClusterMarkerClick(marker: Marker): Boolean
    }

    private var iconGenerator: IconGenerator<T> = DefaultIconGenerator(context)
    /**
     * A group with fewer items than this is drawn as separate single-item markers, not as one
     * cluster.
     */
    private var minClusterSize = 3
    private var callbacks: Callbacks<T>? = null
    private var items: List<T> = emptyList()
    private val markers = mutableListOf<Marker>()
    /**
     * Null until the first draw, so the first onCameraIdle always draws, since an Int never equals
     * null.
     */
    private var drawnZoom: Int? = null

    init {
        // The map holds one marker click listener, so this replaces any listener set on the map
        // before.
        map.setOnMarkerClickListener(::onMarkerClick)
    }

    fun setIconGenerator(iconGenerator: IconGenerator<T>) {
        this.iconGenerator = iconGenerator
    }

    fun setMinClusterSize(minClusterSize: Int) {
        this.minClusterSize = minClusterSize
    }

    fun setCallbacks(callbacks: Callbacks<T>) {
        this.callbacks = callbacks
    }

    fun setItems(items: List<T>) {
        this.items = items
        draw()
    }

    /** Groups the items again when the camera came to rest at another zoom level. */
    fun onCameraIdle() {
        if (map.cameraPosition.zoom.toInt() != drawnZoom) draw()
    }

    fun getClusters(zoom: Int): List<Cluster<T>> {
        // This is the Web Mercator pixel position at this zoom. At zoom 0 the world is 256 px
        // wide, so longitude 0 gives x = 128; latitude 0 gives ln(0 + 1) = 0 and y = 128. Both
        // fall in cell 1, because floor(128 / 100) = 1.
        val worldSize = 256 * 2.0.pow(zoom)
        return items.groupBy { item ->
            val x = (item.longitude + 180) / 360 * worldSize
            val latitude = Math.toRadians(item.latitude)
            val y = (1 - ln(tan(latitude) + 1 / kotlin.math.cos(latitude)) / PI) / 2 * worldSize
            floor(x / CELL_SIZE) to floor(y / CELL_SIZE)
        }.values.flatMap { group ->
            if (group.size >= minClusterSize) listOf(Cluster(group)) else group.map { Cluster(listOf(it)) }
        }
    }

    private fun draw() {
        val zoom = map.cameraPosition.zoom.toInt()
        drawnZoom = zoom
        markers.forEach { it.remove() }
        markers.clear()
        for (cluster in getClusters(zoom)) {
            val icon = if (cluster.size == 1) iconGenerator.getClusterItemIcon(cluster.items[0])
            else iconGenerator.getClusterIcon(cluster)
            map.addMarker(markerCreator.createMarkerOptions(cluster.position, icon))?.let {
                it.tag = cluster
                markers.add(it)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onMarkerClick(marker: Marker): Boolean {
        val callbacks = callbacks ?: return false
        // Markers this manager did not draw go to onNotClusterMarkerClick; the ones it drew carry
        // their cluster in the tag.
        if (marker !in markers) return callbacks.onNotClusterMarkerClick(marker)
        val cluster = marker.tag as Cluster<T>
        return if (cluster.size == 1) callbacks.onClusterItemClick(cluster.items[0]) else callbacks.onClusterClick(cluster)
    }

    companion object {
        const val CELL_SIZE = 100.0
    }
}
