/*
 * Sets up a ClusterManager on a ControlledMapView once the map is available, and wires it to the
 * info window adapter, the icon generator and the click listeners. Work requested before the
 * manager exists is queued in runnables and run at the end of the map-ready block. Listener
 * properties can be replaced at any time: each setter rebuilds the Callbacks object on the
 * manager. Assigning items pushes the list to the manager on the map.
 */
package library.admistad.pl.map_library.Poi

import android.content.Context

import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.Cluster
import library.admistad.pl.map_library.Clustering.ClusterItem
import library.admistad.pl.map_library.Clustering.ClusterManager
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import library.admistad.pl.map_library.Clustering.IconGenerator
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.Marker.DefaultMarkerOptionsCreator
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

class PoiCreator<T : ClusterItem>(
    val mapView: ControlledMapView,
    context: Context,
    infoWindowAdapter: AbstractClusterInfoAdapter<in T>,
    minClusterSize: Int = 3,
    onClusterClickListener: (Cluster<T>) -> Boolean = PoiCreatorClosure(mapView),
    onClusterItemClickListener: (T) -> Boolean = PoiCreatorClosure2,
    onInfoWindowClickListener: (T, Marker) -> Unit = PoiCreatorClosure3,
    onMarkerClickListener: (Marker) -> Boolean = PoiCreatorClosure4,
    iconGenerator: IconGenerator<T> = DefaultIconGenerator(context)
) {
    /**
     * Read only once, when the ClusterManager is built in the map-ready block.
     */
    var markerCreator: MarkerOptionsCreator = DefaultMarkerOptionsCreator()
    internal var clusterManager: ClusterManager<T>? = null
    /**
     * Holds actions from runOnClusterManager that arrive while clusterManager is null; init runs
     * them and then clears the list.
     */
    private val runnables = ArrayList<((ClusterManager<T>) -> Unit)>()


    init {
        mapView.runOnMap {
            clusterManager = ClusterManager(context, it, markerCreator)
            clusterManager?.setIconGenerator(iconGenerator)
            // Installs the current listener properties on the new manager.
            refreshCallbacks()
            clusterManager?.setMinClusterSize(minClusterSize)
            mapView.addOnMapCameraIdleAction(PoiCreatorClosure5x1(this))
            it.setInfoWindowAdapter(infoWindowAdapter)
            it.setOnInfoWindowClickListener { marker: Marker ->
                val cluster = marker.tag as? Cluster<T>
                if (cluster != null && cluster.items.isNotEmpty()) {
                    val item = cluster.items[0]
                    onInfoWindowClickListener(item, marker)
                    return@setOnInfoWindowClickListener
                }
                onNotClusteredInfoWindowClickListener?.invoke(marker)
            }
            // Queued actions run in the order they were added, then the list is cleared so none
            // runs twice.
            runnables.forEach { runnable -> runnable(clusterManager!!) }
            runnables.clear()
        }
    }

    fun runOnClusterManager(onClusterRunnable: (ClusterManager<T>) -> Unit) {
        // Runs at once if the manager exists, otherwise defers until the map is ready.
        clusterManager?.let{onClusterRunnable(it)}?:runnables.add(onClusterRunnable)
    }

    var items: List<T> = ArrayList()
        set(value) {
            field = value
            mapView.runOnMap {
                // setItems is skipped while clusterManager is null.
                clusterManager?.setItems(value)
            }
        }

    var clusterClickListener: (Cluster<T>) -> Boolean = onClusterClickListener
        set(value) {
            field = value
            refreshCallbacks()
        }

    var clusterItemClickListener: (T) -> Boolean = onClusterItemClickListener
        set(value) {
            field = value
            refreshCallbacks()
        }

    var notClusterMarkerClickListener: (Marker) -> Boolean = onMarkerClickListener
        set(value) {
            field = value
            refreshCallbacks()
        }

    /**
     * When this is null, info window clicks on markers that are not clusters do nothing.
     */
    var onNotClusteredInfoWindowClickListener : ((Marker) -> Unit)? = null


    /**
     * The Callbacks object reads the listener properties when each click happens. It is set on the
     * map through runOnMap, so it reaches the manager only once the manager exists.
     */
    private fun refreshCallbacks() {
        object: ClusterManager.Callbacks<T>{
            override fun onClusterClick(cluster: Cluster<T>) =
                clusterClickListener(cluster)

            override fun onClusterItemClick(clusterItem: T) = clusterItemClickListener(clusterItem)

            override fun onNotClusterMarkerClick(marker: Marker) = notClusterMarkerClickListener(marker)
        }.let{callbacks ->
            mapView.runOnMap { clusterManager?.setCallbacks(callbacks) }
        }
    }

}
