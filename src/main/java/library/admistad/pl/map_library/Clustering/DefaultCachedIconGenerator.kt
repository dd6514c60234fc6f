package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Item icons made once per key; an item whose bitmap can't be had gets the default icon. */
abstract class DefaultCachedIconGenerator<T : ClusterItem>(context: Context) : DefaultIconGenerator<T>(context) {
    private val cache = hashMapOf<Int, BitmapDescriptor>()

    abstract fun getClusterItemKey(clusterItem: T): Int

    abstract fun getCachedClusterItemIcon(clusterItem: T): Bitmap?

    override fun getClusterItemIcon(clusterItem: T): BitmapDescriptor =
        cache.getOrPut(getClusterItemKey(clusterItem)) {
            getCachedClusterItemIcon(clusterItem)?.let(BitmapDescriptorFactory::fromBitmap)
                ?: super.getClusterItemIcon(clusterItem)
        }
}
