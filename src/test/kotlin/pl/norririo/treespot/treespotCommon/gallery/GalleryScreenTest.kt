/*
 * Checks that the gallery dialog shows each photo with its title and, when there is one, its
 * author. The dialog is shown on a bare activity. The test reaches its pager's inner RecyclerView
 * through the content view. It then creates and binds one page for each position by hand, and
 * reads the texts by child index.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription

@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {
    /**
     * Built once per test instance; the dialog needs a started activity to show on.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun galleryShowsEachPhotoWithItsTitleAndAuthor() {
        val photos = listOf(
            PhotoWithDescription(Photo.Resource(android.R.drawable.ic_menu_camera), PhotoDescription("Town hall", "J. Kowalski")),
            PhotoWithDescription(Photo.Resource(android.R.drawable.ic_menu_gallery), PhotoDescription("Cathedral", "")),
        )

        // `show` returns the dialog, which is already showing.
        val dialog = GalleryScreen(photos).show(activity)

        assertTrue(dialog.isShowing)
        val pager = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
        // The pager's first child is its inner RecyclerView, which holds the adapter.
        val list = pager.getChildAt(0) as RecyclerView
        val adapter = list.adapter!!
        assertEquals(2, adapter.itemCount)
        // Each page is created and bound directly with view type 0. This checks both pages without
        // scrolling the pager or waiting for layout.
        val pages = (0..1).map { position ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView as LinearLayout
        }
        // Child 1 of a page is the title and child 2 the author.
        fun LinearLayout.text(index: Int) = (getChildAt(index) as TextView)
        assertEquals("Town hall", pages[0].text(1).text)
        assertEquals("J. Kowalski", pages[0].text(2).text)
        assertEquals("Cathedral", pages[1].text(1).text)
        // The second photo's author is empty, so its author text is hidden, not shown blank.
        assertEquals(View.GONE, pages[1].text(2).visibility)
    }
}
