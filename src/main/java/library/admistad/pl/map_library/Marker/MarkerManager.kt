/*
 * Supplies marker icons as BitmapDescriptors. getMarker first tries the bitmap cache by id, then
 * the caller's loader, and finally falls back to the default drawable resource scaled to
 * defaultMarkerWidth by defaultMarkerHeight.
 */
package library.admistad.pl.map_library.Marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

@Deprecated("Use PoiCreator")
open class MarkerManager @JvmOverloads constructor(
    protected val context: Context,
    private val defaultMarkerId: Int,
    cacheSize: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
) {
    private val cache = BitmapMarkerCache(cacheSize)
    var defaultMarkerHeight = 100
    var  defaultMarkerWidth = 100

    private fun getDefaultMarker() = getSmallMarker(defaultMarkerId)

    /**
     * The loader's bitmap is only wrapped, not stored in the cache here.
     */
    fun getMarker(id: Long, loader: () -> Bitmap?)
        = cache.getCategoryMarker(id.toInt())?.let {
        BitmapDescriptorFactory.fromBitmap(it)
    } ?: loader()?.let {
        BitmapDescriptorFactory.fromBitmap(it)
    } ?: getDefaultMarker()

    private fun getSmallMarker(resourceId: Int): BitmapDescriptor {
        // The cast requires the resource to be a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        val bitmap = (context.resources.getDrawable(resourceId) as BitmapDrawable).bitmap
        // The size is read on each call, so changing the width or height fields affects later
        // default markers. The scaling is redone every time.
        val smallMarker = Bitmap.createScaledBitmap(bitmap, defaultMarkerWidth, defaultMarkerHeight, false)
        return BitmapDescriptorFactory.fromBitmap(smallMarker)
    }
}
