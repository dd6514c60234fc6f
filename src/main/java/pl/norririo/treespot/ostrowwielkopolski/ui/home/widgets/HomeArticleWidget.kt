/*
 * Shows recommended articles as a photo carousel with a name, a date and arrow buttons, fed by the
 * widget model's LiveData. After startListening, each non-null list goes to renderView, which
 * resets the shared items and position and then builds the pager. A Timer advances position
 * automatically, and the arrows change the same position. Every change goes through
 * onPositionChanged, which moves the pager and refreshes the arrows and text. stopScrolling ends
 * the automatic advance until the next list arrives.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.widgets

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.ostrowwielkopolski.R

class HomeArticleWidget(
	val context: Context,
	val view: View,
	private val widgetModel: HomeArticleWidgetModel,
	private val recommendedArticlesPort: RecommendedArticlesPort
) {
	/**
	 * Index into items, shared by the timer runnable, the arrow clicks and the pager click.
	 */
	var position = 0
	var items: List<Article> = listOf()

	var timer = Timer()
	val DELAY_MS: Long = 7000L//delay in milliseconds before task is to be executed
	val PERIOD_MS: Long = 5000L// time in milliseconds between successive task executions.
	/**
	 * Handler() binds to the Looper of the thread that builds the widget. Timer callbacks post
	 * through it, so view changes do not run on the Timer thread.
	 */
	val handler = Handler()

	private fun prepareViewPager(photos: List<Photo>) {
		val viewPager = view.findViewById<ViewPager2>(R.id.photo_pager)
		viewPager.apply {
			adapter = HomeArticleViewPagerAdapter(context, photos)
			isUserInputEnabled = false
		}

		val runnable = Runnable {
			// Wraps to the start: with 3 items, positions go 0, 1, 2, 0.
			if (position == items.size - 1) {
				position = 0
			} else {
				position++
			}
			viewPager.setCurrentItem(position, true)
			onPositionChanged(viewPager)
		}
		// A cancelled Timer cannot be scheduled again, so a fresh one replaces it, and each render
		// leaves only one running.
		timer.cancel()
		timer = Timer()
		// The first advance comes after 7 s, then one every 5 s.
		timer.schedule(object : TimerTask() {
			override fun run() {
				handler.post(runnable)
			}
		}, DELAY_MS, PERIOD_MS)

		viewPager.onClick {
			val article = items[position]
			recommendedArticlesPort.startArticleDetail(article.id)
		}
		preparePreviousNextButtons(viewPager)
	}

	fun startListening(lifecycleOwner: LifecycleOwner) {

		widgetModel.articlesLiveData.observeSkipNull(lifecycleOwner) { articles -> renderView(articles) }
	}

	private fun renderView(articles: List<Article>) {
		val photos = articles.map { it.getPhoto(ImageSize.XXXLARGE, AppConstants.noPhoto) }

		// These are set before prepareViewPager because its runnable and click handlers read items
		// and position.
		items = articles
		position = 0
		val item = articles.firstOrNull()
		if (item?.dateAdd != null) {
			prepareNameDate(item.name, item.dateAdd!!)
		}

		// Position starts at 0, so there is no previous page. A single article also gets no next
		// arrow.
		view.findViewById<ImageView>(R.id.sg_arrow_left).hideView()
		if (articles.isNotEmpty()) {
			prepareViewPager(photos)
			view.showView()
			if (articles.size < 2)
				view.findViewById<ImageView>(R.id.sg_arrow_right).hideView()
		} else {
			view.hideView()
		}
	}

	private fun prepareNameDate(name: String, date: Date?) {
		view.findViewById<TextView>(R.id.name).text = name
		if (date != null) {
			view.findViewById<TextView>(R.id.date).text = date.toDefaultString(SimpleDateFormat("dd-MM-yyyy"))
		} else {
			view.findViewById<TextView>(R.id.date).hideView()
		}
	}

	private fun preparePreviousNextButtons(viewPager: ViewPager2) {

		view.findViewById<ImageView>(R.id.sg_arrow_right).onClick {
			position++
			onPositionChanged(viewPager)
		}

		view.findViewById<ImageView>(R.id.sg_arrow_left).onClick {
			position--
			onPositionChanged(viewPager)
		}
	}

	private fun onPositionChanged(viewPager: ViewPager2) {
		viewPager.post {
			viewPager.setCurrentItem(position)
			viewPager.adapter?.notifyDataSetChanged()
		}
		hideButtonViews()
		// This reads the article at the new position, so position must lie within items.
		val item = items[position]
		prepareNameDate(item.name, item.dateAdd)
	}


	private fun hideButtonViews() {
		if (position == 0) {
			view.findViewById<ImageView>(R.id.sg_arrow_left).hideView()
		} else {
			view.findViewById<ImageView>(R.id.sg_arrow_left).showView()
		}
		// With one item both arrows are hidden, since position 0 is also the last index.
		if (position == items.size - 1) {
			view.findViewById<ImageView>(R.id.sg_arrow_right).hideView()
		} else {
			view.findViewById<ImageView>(R.id.sg_arrow_right).showView()
		}
	}

	fun stopScrolling() {
		timer.cancel()
	}

}
