/*
 * Loads remote images with Glide into ImageViews, fetches bitmaps synchronously, and prefetches or
 * probes the disk cache. Two shared RequestOptions are built once in init. The photo set
 * center-crops, caches everything and shows an error drawable; the icon set fit-centers. Each
 * public loader builds a URL through UrlProvider and passes it to loadImage (photos, optional
 * placeholder thumbnail) or loadIcon (icons, no thumbnail). Both end in load, which applies the
 * caller's options or the matching default. Requests are created from the application context, and
 * register/unregister keep weak references to lifecycle-owning contexts, dropping one on ON_STOP.
 */
package pl.norririo.framework.core_treespot_framework.imageManager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Passing -1 as errorDrawable, the default, makes failed photo loads show placeholderDrawable
 * instead. The class is a LifecycleObserver so unregister can be called from ON_STOP.
 */
class ImageManager(val placeholderDrawable: Int, errorDrawable: Int = -1) :
    LifecycleObserver {

    /**
     * Default options for photo loads through load and loadImage: center crop, cache both source
     * and result on disk, and errorDrawableId on failure.
     */
    private val options: RequestOptions
    /**
     * Default options for icons and synchronous bitmaps. It fit-centers and sets no error
     * drawable, so a failed icon load leaves the view without a fallback image.
     */
    private val iconOptions: RequestOptions
    /**
     * Weak references, so a registered Activity can still be garbage-collected even if unregister
     * never finds it.
     */
    private val contextList = mutableListOf<WeakReference<Context>>()

    init {
        // For example, ImageManager(placeholder) keeps errorDrawable at -1, so the error image
        // becomes the placeholder. ImageManager(placeholder, err) uses err.
        val errorDrawableId = when (errorDrawable == -1) {
            true -> placeholderDrawable
            false -> errorDrawable
        }

        options = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(errorDrawableId)


        iconOptions = RequestOptions()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    }

    /**
     * Asynchronous load into the view. Options passed here replace the defaults entirely rather
     * than merging with them.
     */
    fun load(
        url: String,
        showPlaceholder: Boolean,
        view: ImageView,
        withFadeAnimation: Boolean,
        requestOptions: RequestOptions? = null
    ) {
        var requestBuilder = Glide.with(TreespotApplication.application)
            .load(url)


        // The placeholder is itself loaded as a center-cropped thumbnail request, so it shows
        // until the full image arrives.
        if (showPlaceholder) {
            requestBuilder = requestBuilder.thumbnail(
                Glide.with(TreespotApplication.application)
                    .load(placeholderDrawable)
                    .apply(RequestOptions().centerCrop())
            )
        }

        // Cross-fades from the thumbnail or empty view to the loaded image.
        if (withFadeAnimation) {
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade())
        }

        // loadImage and loadIcon already pass non-null options, so this fallback to the photo
        // options only applies when load is called directly.
        requestBuilder
            .apply(requestOptions ?: options)
            .into(view)
    }

    /**
     * Blocks the calling thread until Glide finishes, so it must run off the main thread. With the
     * default SIZE_ORIGINAL values the bitmap comes back at full size. Note that submit takes
     * width first.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadBitmap(
        url: String,
        requestOptions: RequestOptions? = null,
        height: Int = Target.SIZE_ORIGINAL,
        width: Int = Target.SIZE_ORIGINAL
    ): Bitmap? {
        var requestBuilder = Glide.with(TreespotApplication.application)
            .asBitmap()
            .load(url)

        return try {
            requestBuilder.apply(
                requestOptions ?: iconOptions
            ).submit(width, height).get()
        } catch (e: Exception) {
            // Interrupted or failed loads return null instead of throwing, so callers must handle
            // null. Any other exception is rethrown.
            when(e) {
                is InterruptedException, is ExecutionException -> {
                    null
                }
                else -> {
                    throw e
                }
            }
        }
    }

    /**
     * Photo path: uses the photo options unless the caller supplies options of their own.
     */
    private fun loadImage(
        url: String,
        showThumb: Boolean,
        view: ImageView,
        withFadeAnimation: Boolean,
        requestOptions: RequestOptions?
    ) {
        load(url, showThumb, view, withFadeAnimation, requestOptions ?: options)
    }

    /**
     * Icon path: never shows the placeholder thumbnail and uses the icon options by default.
     */
    private fun loadIcon(
        url: String,
        view: ImageView,
        withFadeAnimation: Boolean,
        requestOptions: RequestOptions?
    ) {
        load(url, false, view, withFadeAnimation, requestOptions ?: iconOptions)
    }

    /**
     * Synchronous marker bitmap at the size from settings. It blocks, and returns null on failure,
     * just like loadBitmap.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadCategoryMarker(categoryId: Int, size: ImageSize = TreespotApplication.settings.defaultMarkerIconSize, requestOptions: RequestOptions? = null): Bitmap? {
        return loadBitmap(UrlProvider.getCategoryMarkerUrl(categoryId, size), requestOptions)
    }

    /**
     * Multimedia
     */
    fun loadQuestPicture(
        imageId: Int,
        view: ImageView,
        size: ImageSize = TreespotApplication.settings.photoSize,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null
    ) {
        // Quest pictures always show the placeholder thumbnail.
        loadImage(
            UrlProvider.getQuestPictureUrl(imageId, size),
            true,
            view,
            withFadeAnimation,
            requestOptions
        )
    }

    /**
     * Same as loadQuestPicture but with the game-picture URL and MEDIUM as the default size.
     */
    fun loadQuestGamePicture(
        imageId: Int,
        view: ImageView,
        size: ImageSize = ImageSize.MEDIUM,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null
    ) {
        loadImage(
            UrlProvider.getQuestGamePictureUrl(imageId, size),
            true,
            view,
            withFadeAnimation,
            requestOptions
        )
    }

    /**
     * Level-picture variant, also defaulting to MEDIUM.
     */
    fun loadQuestLevelPicture(
        imageId: Int,
        view: ImageView,
        size: ImageSize = ImageSize.MEDIUM,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null
    ) {
        loadImage(
            UrlProvider.getQuestLevelPictureUrl(imageId, size),
            true,
            view,
            withFadeAnimation,
            requestOptions
        )
    }

    fun loadItemPicture(
        imageId: Int,
        view: ImageView,
        size: ImageSize = TreespotApplication.settings.photoSize,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null,
        showThumb: Boolean = true
    ) {
        val url = UrlProvider.getItemPictureUrl(imageId, size)
        // Logs each item URL to standard output.
        println("LOADING PICTURE $url")
        loadImage(
            url,
            showThumb,
            view,
            withFadeAnimation,
            requestOptions
        )
    }

    /**
     * The advertise URL depends only on advertiseId; no size is passed.
     */
    fun loadAdvertisePicture(
        advertiseId: Int,
        view: ImageView,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null,
        showThumb: Boolean = true
    ) {
        loadImage(
            UrlProvider.getAdvertisePictureUrl(advertiseId),
            showThumb,
            view,
            withFadeAnimation,
            requestOptions
        )
    }

    /**
     * View-based overload of loadCategoryMarker: loads asynchronously through loadIcon instead of
     * returning a bitmap.
     */
    fun loadCategoryMarker(
        categoryId: Int,
        view: ImageView,
        size: ImageSize = TreespotApplication.settings.defaultMarkerIconSize,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null
    ) {
        loadIcon(
            UrlProvider.getCategoryMarkerUrl(categoryId, size),
            view,
            withFadeAnimation,
            requestOptions
        )
    }

    fun loadCategoryIcon(
        categoryId: Int,
        view: ImageView?,
        size: ImageSize = TreespotApplication.settings.defaultCategoryIconSize,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null
    ) {
        val url = UrlProvider.getCategoryIconUrl(categoryId, size)
        // A null view is ignored: the URL is built but nothing is requested.
        view?.let {
            loadIcon(
                url,
                view,
                withFadeAnimation,
                requestOptions
            )
        }
    }

    fun loadNewsCategoryIcon(
        categoryId: Int,
        view: ImageView?,
        size: ImageSize = ImageSize.SMALL,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null
    ) {
        // The URL is built from categoryId alone; the size parameter does not take part.
        val url = UrlProvider.getNewsCategoryIconUrl(categoryId)
        view?.let {
            loadIcon(
                url,
                view,
                withFadeAnimation,
                requestOptions
            )
        }
    }

    /**
     * The context must be a LifecycleOwner, or the cast throws ClassCastException. Each call adds
     * another weak reference, so registering the same context twice leaves two entries.
     */
    fun register(context: Context) {
        (context as LifecycleOwner).lifecycle.addObserver(this)
        contextList.add(WeakReference(context))
        println("REGISTERING $context listSize ${contextList.size}")
    }

    /**
     * Runs on ON_STOP of every lifecycle this observer was added to. It removes only the first
     * matching reference; when none matches, remove(null) changes nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister(lifeCycleOwner: LifecycleOwner) {
        val reference =
            contextList.find { weakContext -> weakContext.get() as? LifecycleOwner == lifeCycleOwner }
        contextList.remove(reference)
        println("UNREGISTERING $lifeCycleOwner listSize ${contextList.size}")
    }

    /**
     * The Glide future is awaited inside the suspend block, so the calling thread blocks until the
     * download ends. It resumes with true on success, and with false on any exception after
     * printing the stack trace.
     */
    suspend fun downloadToCache(url: String?): Boolean =
        suspendCancellableCoroutine { continuation ->
            try {
                val future =
                    Glide.with(TreespotApplication.application).downloadOnly().load(url).submit()
                future.get()
                continuation.resume(true)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(false)
            }
        }

    fun isInCache(url: String): Boolean {
        return try {
            // onlyRetrieveFromCache makes Glide fail instead of hitting the network. A cache miss
            // surfaces as ExecutionException, which maps to false.
            Glide.with(TreespotApplication.application).asFile().load(url).onlyRetrieveFromCache(
                true
            )
                .submit(0, 0).get()
            true
        } catch (e: ExecutionException) {
            false
        }
    }

    /**
     * Runs on the IO scheduler and warms the cache at 500x500. An interruption is only printed and
     * the URL is still emitted. An ExecutionException escapes the create block, and RxJava turns
     * it into onError.
     */
    fun downloadOnly(url: String): Single<String> =
        Single.create<String> { emitter ->
            val _options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            val future = Glide.with(TreespotApplication.application).load(url).apply(_options)
                .downloadOnly(500, 500)
            try {
                future.get()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            emitter.onSuccess(url)
        }.subscribeOn(Schedulers.io())


    /**
     * No subscribeOn here: Glide's into() must be called on the main thread, so the subscription
     * has to happen there.
     */
    fun download(url: String): Single<Bitmap> =
        Single.create<Bitmap> { emitter ->
            Glide.with(TreespotApplication.application).asBitmap().load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        emitter.onSuccess(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The error is reported only while the subscriber is still attached.
                        if (!emitter.isDisposed) {
                            emitter.onError(Exception("Bitmap load failed"))
                        }
                    }

                    // No resource is held beyond the emitted bitmap, so there is nothing to
                    // release when the load is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

}
