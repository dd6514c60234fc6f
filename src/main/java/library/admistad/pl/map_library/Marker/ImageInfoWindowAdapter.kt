/*
 * Base for info window adapters that load marker images with Glide. Subclasses build their views
 * with layoutInflater and pass getListener(marker) to the Glide request for that marker.
 */
package library.admistad.pl.map_library.Marker

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.bumptech.glide.request.RequestListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/** An info window adapter whose images, once loaded, show the window again with them. */
abstract class ImageInfoWindowAdapter(protected val context: Context) : GoogleMap.InfoWindowAdapter {
    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A handler on the main looper, handed to every listener that getListener creates.
     */
    private val handler = Handler(Looper.getMainLooper())

    protected fun getListener(marker: Marker): RequestListener<Bitmap> = ImageInfoWindowAdapterGetListenerClosure(handler, marker)
}
