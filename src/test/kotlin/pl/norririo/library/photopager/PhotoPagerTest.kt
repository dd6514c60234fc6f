/*
 * Checks the photo pager fragment and the panorama view under Robolectric. The pager is built with
 * `PagerBuilder` and added to a plain `FragmentActivity`. It is loaded with two photos and then
 * driven by the main looper's clock, to see it turn the page by itself and report item clicks. The
 * panorama test gives `PanoramaView` a drawable resource and waits for its `StatusListener` to
 * receive the loaded drawable.
 */
package pl.norririo.library.photopager

import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.panorama_view.PanoramaView
import pl.norririo.library.panorama_view.StatusListener
import pl.norririo.library.panorama_view.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.photo_utils_library.Photo

@RunWith(RobolectricTestRunner::class)
class PhotoPagerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val photo = Photo.Resource(android.R.drawable.ic_menu_camera)

    @Test
    fun pagerShowsThePhotosTurnsThePageByItselfAndReportsClicks() {
        // Auto-scrolling runs every 5000 ms, so idling the looper for 5000 ms below moves the
        // pager from page 0 to page 1.
        val pager = PagerBuilder().setPlaceholder(android.R.drawable.ic_menu_gallery).setScrollable(true, 5000L).build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        var clicks = 0
        pager.setOnItemClick { clicks++ }

        // Two photos of different kinds, so the adapter holds two items.
        pager.load(listOf(photo, Photo.Url("http://127.0.0.1:1/photo.jpg")))
        val viewPager = pager.requireView() as ViewPager2
        assertEquals(2, viewPager.adapter!!.itemCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertEquals(1, viewPager.currentItem)

        // `ViewPager2`'s first child is its internal `RecyclerView`; a freshly created holder's
        // click still reaches `setOnItemClick`, so the listener is attached when the holder is
        // made.
        val list = viewPager.getChildAt(0) as RecyclerView
        list.adapter!!.createViewHolder(list, 0).itemView.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun panoramaViewShowsItsPictureAndTellsItsListener() {
        val panorama = PanoramaView(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }
        var loaded: Drawable? = null

        panorama.setImage(photo, BaseCloudCreator(activity), object : StatusListener {
            override fun onSuccess(drawable: Drawable) {
                loaded = drawable
            }

            override fun onError() = Unit
        })
        // Polls for up to 100 × 20 ms = 2 s, sleeping between looper idles so work finished off
        // the main thread can post its result.
        repeat(100) { if (loaded == null) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() } }

        assertTrue(loaded != null)
    }
}
