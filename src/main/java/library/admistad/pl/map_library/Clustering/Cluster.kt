package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.LatLng

/** Items drawn as one marker, at the mean of their positions. */
class Cluster<T : ClusterItem>(val items: List<T>) {
    val position: LatLng = LatLng(items.sumOf { it.latitude } / items.size, items.sumOf { it.longitude } / items.size)

    val size: Int
        get() = items.size
}
