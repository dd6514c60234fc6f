package library.admistad.pl.map_library.Clustering

/** A point that the cluster manager groups with its neighbours on the map. */
interface ClusterItem {
    val latitude: Double
    val longitude: Double

    fun getTitle(): String?

    fun getSnippet(): String?
}
