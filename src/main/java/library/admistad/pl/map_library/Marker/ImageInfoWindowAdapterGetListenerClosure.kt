/*
 * Reopens a marker's info window once Glide has loaded its bitmap from a source other than the
 * memory cache, posting the call through the given handler. A memory-cache hit or a failed load
 * does nothing.
 */
package library.admistad.pl.map_library.Marker

import android.graphics.Bitmap
import android.os.Handler

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.Marker

class ImageInfoWindowAdapterGetListenerClosure internal constructor(
    private val handler: Handler,
    private val marker:Marker
    ): RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when(dataSource){
            DataSource.MEMORY_CACHE -> {
                // loaded from memory cache, nothing to do
            }
            else -> {
                handler.post { marker.showInfoWindow() }
            }
        }
        // Returning false tells Glide the event is not consumed, so it still delivers the bitmap
        // to the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ) = false
}
