package library.admistad.pl.map_library.Poi

import library.admistad.pl.map_library.Clustering.Cluster
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

// A cluster click zooms in on the cluster, so that it splits.
internal class PoiCreatorClosure<T : library.admistad.pl.map_library.Clustering.ClusterItem>(
    private val mapView: ControlledMapView
) : (Cluster<T>) -> Boolean {
    override fun invoke(cluster: Cluster<T>): Boolean {
        mapView.zoomCamera(2, cluster.position)
        return true
    }
}
