/*
 * Fills itself with one ImageView and loads a Photo into it through Glide. It tells a
 * StatusListener whether loading succeeded, and stores the raw resource set for the view.
 */
package pl.norririo.library.panorama_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RawRes
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import pl.norririo.library.panorama_view.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.photo_utils_library.Photo

/**
 * Shows a panorama picture with its clouds. Its 3D renderer (the picture wrapped on the sphere model of
 * [setObjectResource]) is not rebuilt here: a plain stand-in shows the picture flat.
 */
class PanoramaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * CENTER_CROP fills the whole view and crops the edges that do not fit its aspect ratio.
     */
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    @RawRes
    var objectResource: Int = 0
        /**
         * This stays 0 until setObjectResource is called.
         */
        private set

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setObjectResource(@RawRes resource: Int) {
        objectResource = resource
    }

    /**
     * The request comes from the Photo and is tied to this view's lifetime. On success the
     * drawable is shown and handed to the listener. On failure only the listener is told, and the
     * image already shown stays.
     */
    fun setImage(image: Photo, cloudCreator: BaseCloudCreator, statusListener: StatusListener) {
        image.load(this).request.into(object : CustomViewTarget<ImageView, Drawable>(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.setImageDrawable(resource)
                statusListener.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = statusListener.onError()

            // Once Glide clears the request, the view must stop using the drawable, so the
            // placeholder (which may be null) replaces it.
            override fun onResourceCleared(placeholder: Drawable?) = view.setImageDrawable(placeholder)
        })
    }
}
