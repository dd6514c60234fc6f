/*
 * Gives ClusterManager its marker icons: one icon for a lone item, one for a larger cluster.
 */
package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.BitmapDescriptor

interface IconGenerator<T : ClusterItem> {
    fun getClusterItemIcon(clusterItem: T): BitmapDescriptor

    fun getClusterIcon(cluster: Cluster<T>): BitmapDescriptor
}
