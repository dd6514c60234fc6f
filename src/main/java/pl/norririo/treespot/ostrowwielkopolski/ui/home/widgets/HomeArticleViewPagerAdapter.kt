/*
 * Supplies one page per photo to a ViewPager2. Each page is inflated from row_home_view_pager, and
 * the Photo's own loader fills its ImageView, with a fallback image if loading fails.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.ostrowwielkopolski.R

class HomeArticleViewPagerAdapter(
	private val context: Context,
	private var photos: List<Photo>,
) : RecyclerView.Adapter<HomeArticleViewPagerAdapter.ArticleDetailViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleDetailViewHolder {
		val view =
			LayoutInflater.from(context).inflate(R.layout.row_home_view_pager, parent, false)
		return ArticleDetailViewHolder(view)
	}

	override fun onBindViewHolder(holder: ArticleDetailViewHolder, position: Int) {
		holder.bind(photos[position])
	}

	override fun getItemCount() = photos.size

	class ArticleDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		private val photoImage = itemView.findViewById<ImageView>(R.id.photo)

		/**
		 * The load starts from the photo with its target ImageView, and the no_photo drawable is
		 * shown if loading fails.
		 */
		fun bind(photo: Photo) {
			photo.load(photoImage)
				.errorRes(R.drawable.no_photo)
				.loadInto(photoImage)
		}
	}
}
