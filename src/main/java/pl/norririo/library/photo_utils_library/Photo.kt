package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * A picture to show: a drawable resource, a picture on the web or a file on the device.
 */
sealed class Photo : Parcelable {
    @Parcelize
    data class Resource(val resource: Int) : Photo()

    @Parcelize
    data class Url(val url: String) : Photo()

    @Parcelize
    data class File(val file: java.io.File) : Photo()

    /** Whether there is a picture to show: a resource id, an address, an existing file. */
    val isValid: Boolean
        get() = when (this) {
            is Resource -> resource != 0
            is Url -> url.isNotBlank()
            is File -> file.exists()
        }

    /** Starts loading the photo for [view]'s lifetime; [loadInto] shows it. */
    fun load(view: View): PhotoLoad = PhotoLoad(Glide.with(view).load(model))

    /** Loads the photo as a bitmap, or null when it can't be loaded. */
    suspend fun get(context: Context): Bitmap? = withContext(Dispatchers.IO) {
        runCatching { Glide.with(context).asBitmap().load(model).submit().get() }.getOrNull()
    }

    private val model: Any
        get() = when (this) {
            is Resource -> resource
            is Url -> url
            is File -> file
        }
}

/** A photo being loaded with Glide. */
class PhotoLoad(val request: RequestBuilder<Drawable>) {
    fun errorRes(@DrawableRes resource: Int) = PhotoLoad(request.error(resource))

    fun addPlaceholder(@DrawableRes resource: Int) = PhotoLoad(request.placeholder(resource))

    fun loadInto(imageView: ImageView) {
        request.into(imageView)
    }
}
