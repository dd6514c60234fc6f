/*
 * Base card for one kind of offline data, whose subclasses supply the child views. The card shows
 * loading, an error, or a progress-and-size summary, and has an expandable panel animated between
 * 48dp and cardHeight. onNewOfflineDataResponse takes a view state, applies the loading and error
 * flags, fills in the sync text and size only when neither is set, and then matches the panel to
 * the requested expansion. Both the panel click toggle and onNewOfflineDataResponse flip the
 * shared expanded flag, and only the click path reports the change through onPanelClick.
 */
package pl.norririo.treespot.featureSettings.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlin.math.abs
import kotlin.math.min

import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineModuleViewState
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.binder.OfflineDataBinder

abstract class OfflineDataView(context: Context, attributeSet: AttributeSet?) : CardView(context, attributeSet), OfflineDataBinder {

    protected var onSynchronizeClick: (() -> Unit)? = null
    protected var onDeleteClick: (() -> Unit)? = null
    /**
     * Target height for expanding; after each expand it is replaced by the measured height of
     * offlineDataRoot.
     */
    protected open var cardHeight = dip(175)
    /**
     * Whether the panel counts as open; it must stay in step with the height the card was last
     * animated to.
     */
    private var expanded = false
    abstract val offlineDataRoot: ViewGroup
    abstract val arrowIcon: ImageView
    abstract val offlinePhotoIc: ImageView
    abstract val offlinePhotoInfo: TextView
    abstract val offlinePhotosText: TextView
    abstract val progressView: SeekBar?
    abstract val errorIcon: ImageView
    abstract val loadingProgress: View
    abstract val filesSize: TextView
    abstract val downloadedInfo: TextView
    abstract val synchronizeFiles: TextView
    abstract val clearFiles: TextView


    /**
     * Wires clearFiles and synchronizeFiles to the nullable callbacks, which are read at click
     * time, so the callbacks can be set after bind runs.
     */
    protected fun bind(imageRes: Int, title: String, infoText: String, downloadText: String) {
        progressView?.isEnabled = false
        clearFiles.contentDescription = context.getString(R.string.clear_2) + " " + title
        clearFiles.onClick { onDeleteClick?.invoke() }
        progressView?.contentDescription = context.getString(R.string.downloaded) + " " + title
        progressView?.contentDescription = context.getString(R.string.update) + " " + title
        synchronizeFiles.contentDescription = context.getString(R.string.synchronize) + " " + title
        synchronizeFiles.onClick { onSynchronizeClick?.invoke() }
        offlinePhotoIc.setImageResource(imageRes)
        offlinePhotosText.text = title
        offlinePhotoInfo.text = infoText
        downloadedInfo.text = downloadText
    }

    /**
     * After the card grows from 48dp, its height switches to wrap content so later changes in
     * content resize the card.
     */
    private fun expandPanel() {
        animateFromTo(dip(48), cardHeight) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
            cardHeight = offlineDataRoot.height
        }
    }

    private fun collapsePanel() {
        animateFromTo(cardHeight, dip(48))
    }

    override fun loadSize(currentCount: Int, totalCount: Int, sizeInMB: Float, onPanelClick: (Boolean) -> Unit) {
        // Gives the percent of files cached, truncated: 3 of 12 gives 25 and 2 of 3 gives 66. With
        // both counts zero, 0f/0f is NaN and toInt yields 0.
        val progress = (currentCount.toFloat() / totalCount.toFloat() * 100).toInt()
        progressView?.progress = progress
        errorIcon.visibility = View.GONE
        loadingProgress.visibility = View.GONE
        showViews()
        // Very small sizes keep two decimals so they don't show as 0.0: 0.05 gives 0.05 and 1.234
        // gives 1.2. Formatting uses the default locale, so the decimal separator may be a comma.
        val formattedSize = when {
            sizeInMB == 0f -> "0"
            sizeInMB < 0.1 -> String.format("%.2f", sizeInMB)
            else -> String.format("%.1f", sizeInMB)
        }

        bindFileSize(progress, formattedSize)

        // Each call passes this toggle to the root; setLoading and setError pass other handlers to
        // the same root.
        offlineDataRoot.onClick {
            if (expanded)
                collapsePanel()
            else
                expandPanel()
            expanded = !expanded
            onPanelClick(expanded)
        }
    }

    protected open fun bindFileSize(progress: Int, formattedSize: String) {
        filesSize.text = "$progress% ($formattedSize MB)"
    }

    /**
     * Animates the height over 300 ms and turns the arrow with it. Progress is 0 at the smaller
     * height and 1 at the larger, so the arrow is at 90 degrees when collapsed and 270 when
     * expanded. For example, going from 48 to 176, the value 112 gives 0.5 and 180 degrees.
     */
    private fun animateFromTo(from: Int, to: Int, onEnd: () -> Unit = OfflineDataViewAnimateFromToClosure) {
        val values = abs(from - to)
        val min = min(from, to)
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                layoutParams.height = value
                val progress = (value - min).toFloat() / values.toFloat()
                val rotation = 90 + (progress * 180)
                arrowIcon.rotation = rotation
                requestLayout()
            }

            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        onEnd()
                    }
                }
            )
            interpolator = FastOutSlowInInterpolator()
            duration = 300
        }.start()
    }

    private fun showViews() {
        arrowIcon.visibility = View.VISIBLE
        progressView?.visibility = View.VISIBLE
        filesSize.visibility = View.VISIBLE
        downloadedInfo.visibility = View.VISIBLE
    }

    private fun hideViews() {
        arrowIcon.visibility = View.GONE
        progressView?.visibility = View.GONE
        filesSize.visibility = View.GONE
        downloadedInfo.visibility = View.GONE
    }


    /**
     * panelExpanded is the caller's stored state. When it differs, the panel animates to match
     * without calling onPanelClick, so restoring the state is not reported back.
     */
    protected fun onNewOfflineDataResponse(viewState: OfflineModuleViewState, panelExpanded: Boolean, onPanelClick: (Boolean) -> Unit) {
        val loading = viewState.isLoading
        val showError = viewState.showError
        setLoading(loading)
        setError(showError)
        if (!showError && !loading) {
            setSynchronized(viewState.isSynchronized)
            loadSize(viewState.cachedFiles, viewState.totalFiles, viewState.sizeMB, onPanelClick)
        }
        if (panelExpanded != expanded) {
            if (panelExpanded)
                expandPanel()
            else
                collapsePanel()
            expanded = panelExpanded
        }
    }

    override fun setSynchronized(isSynchronized: Boolean) {
        val text = if (isSynchronized) {
            context.getString(R.string.turn_off_synchronization)
        } else {
            context.getString(R.string.synchronize)
        }
        synchronizeFiles.setText(text)
    }

    /**
     * Loading hides the summary views and the buttons; switching it off shows only the two buttons
     * again and leaves the rest to loadSize or setError.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            synchronizeFiles.hideView()
            clearFiles.hideView()
            loadingProgress.visibility = View.VISIBLE
            errorIcon.visibility = View.GONE
            hideViews()
            offlineDataRoot.onClick(OfflineDataViewSetLoadingClosure)
        } else {
            synchronizeFiles.visibility = View.VISIBLE
            clearFiles.visibility = View.VISIBLE
        }
    }


    /**
     * A false value changes nothing here; the error icon is hidden again by loadSize or by
     * setLoading(true).
     */
    override fun setError(error: Boolean) {
        if (error) {
            errorIcon.visibility = View.VISIBLE
            loadingProgress.visibility = View.GONE
            hideViews()
            offlineDataRoot.onClick(OfflineDataViewSetErrorClosure)
        }
    }
}
