/*
 * Shows the photos in a full-screen dialog whose only content is a ViewPager2, with each page
 * built in code and no layout file. Each page is a vertical LinearLayout in which the image takes
 * the height that the title and author lines leave. Binding loads the photo into the holder's
 * image and shows each text line only when it is not blank.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.view_utils_library.setVisibilityBoolean

/** Shows the photos full screen, one a page, each with its title and author under it. */
class GalleryScreen(private val photos: List<PhotoWithDescription>) {

    /**
     * Returns the dialog already shown, so that the caller can dismiss it.
     */
    fun show(context: Context): Dialog =
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(ViewPager2(context).apply { adapter = PhotoAdapter() })
            show()
        }

    private inner class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

        /**
         * The three views are made once per holder and refilled each time ViewPager2 reuses it for
         * another page.
         */
        inner class PhotoHolder(page: LinearLayout) : RecyclerView.ViewHolder(page) {
            val image = ImageView(page.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            val title = TextView(page.context).apply { setTextColor(Color.WHITE) }
            val author = TextView(page.context).apply { setTextColor(Color.LTGRAY) }

            init {
                // A height of 0 with weight 1 gives the image all the height left after the two
                // text lines.
                page.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                page.addView(title)
                page.addView(author)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoHolder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                // ViewPager2 throws unless its pages fill it, hence MATCH_PARENT both ways.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            // Takes the photo and its description as the first two components of the entry at this
            // page.
            val (photo, description) = photos[position]
            photo.load(holder.image).loadInto(holder.image)
            holder.title.text = description.title
            // A blank title or author has its line switched off through setVisibilityBoolean.
            holder.title.setVisibilityBoolean(description.title.isNotBlank())
            holder.author.text = description.author
            holder.author.setVisibilityBoolean(description.author.isNotBlank())
        }

        override fun getItemCount() = photos.size
    }
}
