/*
 * Pages through a fixed list of photos with one page per photo. Each page is inflated from
 * row_home_view_pager, and its ImageView is loaded from the Photo at that position.
 */
package pl.norririo.treespot.guideUi.article.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideUi.R

class ViewPagerAdapter(
    private val context: Context,
    private val photos: List<Photo>,
): RecyclerView.Adapter<ViewPagerAdapter.ArticleDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleDetailViewHolder {
        // Inflates with the context given to the constructor rather than the parent's, so that
        // context's theme applies to the pages.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.row_home_view_pager, parent, false)
        return ArticleDetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleDetailViewHolder, position: Int) {
        // position is always below photos.size, because getItemCount reports that size.
        holder.bind(photos[position])
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    class ArticleDetailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val photoImage = itemView.findViewById<ImageView>(R.id.photo)

        fun bind(photo: Photo) {
            // If loading fails, the no_photo drawable is shown in place of the photo.
            photo.load(photoImage)
                .errorRes(R.drawable.no_photo)
                .loadInto(photoImage)
        }
    }

}
