/*
 * Shows photos in a ViewPager2 and reads its placeholder, content description and interval from
 * the arguments PagerBuilder sets. load replaces the whole list. A main-looper Handler runs
 * turnPage every interval from onResume until onPause. The pager reference exists only between
 * onCreateView and onDestroyView.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photo_utils_library.Photo

/** Pages through photos, turning the page every interval when it scrolls by itself. */
class PhotoPagerFragment : Fragment() {

    private val photos = mutableListOf<Photo>()
    private var onItemClick: () -> Unit = {}
    private val adapter = PhotoAdapter()
    private var pager: ViewPager2? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run moves to the next page and wraps after the last one: with 3 photos, page 2 goes to
     * (2 + 1) % 3 = 0. It skips an empty list, which avoids dividing by zero. It also skips a
     * missing view. It re-posts itself every time, so only onPause stops the loop.
     */
    private val turnPage = object : Runnable {
        override fun run() {
            pager?.let { if (photos.isNotEmpty()) it.currentItem = (it.currentItem + 1) % photos.size }
            handler.postDelayed(this, interval)
        }
    }

    /**
     * This is read on each use; requireArguments throws when the fragment has no arguments, which
     * build always supplies.
     */
    private val interval get() = requireArguments().getLong(intervalKey)

    /**
     * This can run before the view exists because the adapter is created with the fragment, and
     * the pager shows the list once it is attached.
     */
    fun load(photos: List<Photo>) {
        this.photos.clear()
        this.photos.addAll(photos)
        adapter.notifyDataSetChanged()
    }

    fun setOnItemClick(listener: () -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { pager = it }.apply {
            adapter = this@PhotoPagerFragment.adapter
            // 0 means no description was set.
            requireArguments().getInt(contentDescriptionKey).takeIf { it != 0 }?.let {
                contentDescription = getString(it)
            }
        }

    override fun onResume() {
        super.onResume()
        // Only a positive interval starts the loop, and PagerBuilder writes 0 when the pager
        // should not scroll.
        if (interval > 0) handler.postDelayed(turnPage, interval)
    }

    override fun onPause() {
        // Removing the queued run stops pages turning while the fragment is paused.
        handler.removeCallbacks(turnPage)
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropping the reference keeps the fragment from holding a destroyed view, and turnPage
        // then stops moving pages.
        pager = null
        super.onDestroyView()
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                // onItemClick is read on each click, so a listener set later still applies to
                // pages already created.
                setOnClickListener { onItemClick() }
            }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val placeholder = requireArguments().getInt(placeholderKey)
            // The cast holds because onCreateViewHolder only ever creates ImageView items.
            photos[position].load(holder.itemView).request.placeholder(placeholder).into(holder.itemView as ImageView)
        }

        override fun getItemCount() = photos.size
    }

    /**
     * These are internal so PagerBuilder can write the same keys.
     */
    internal companion object {
        const val placeholderKey = "placeholder"
        const val contentDescriptionKey = "contentDescription"
        const val intervalKey = "interval"
    }
}
