/*
 * Builds info windows for clustered markers. Both platform callbacks read the marker's tag, take
 * the first item when the tag is a Cluster (null otherwise), and pass it to the typed abstract
 * overloads.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.view.View

import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Marker.ImageInfoWindowAdapter

abstract class AbstractClusterInfoAdapter<T : ClusterItem>(context: Context) : ImageInfoWindowAdapter(context) {

    /**
     * Subclasses receive a null item when the marker's tag is not a Cluster, so both overloads
     * must cope with that.
     */
    abstract fun getInfoWindow(marker: Marker, itemFromMarker: T?): View?
    abstract fun getInfoContents(marker: Marker, itemFromMarker: T?): View?

    private fun getItemFromMarker(marker: Marker): T? =
            (marker.tag as? Cluster<*>)?.items?.get(0) as T?

    override fun getInfoWindow(marker: Marker) = getInfoWindow(marker, getItemFromMarker(marker))

    override fun getInfoContents(marker: Marker) = getInfoContents(marker, getItemFromMarker(marker))
}
