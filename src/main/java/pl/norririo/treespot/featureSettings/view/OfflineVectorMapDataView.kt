/*
 * A collapsible card for offline vector map data: tapping the card animates its height between a
 * 48dp header and its full content height while turning an arrow, and renderState fills the action
 * button, info text and progress bar from a VectorTilesViewState. Action button taps go to
 * actionClick, which the owner sets.
 */
package pl.norririo.treespot.featureSettings.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlin.math.abs

import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.visibilityBoolean
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineVectorMapDataBinding

class OfflineVectorMapDataView(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {

    private val viewBinding = SettingsOfflineVectorMapDataBinding.inflate(context.layoutInflater, this, true)
    /**
     * Height to expand to; it starts at 150dp and is replaced with the root's height after each
     * expansion ends, so collapsing starts from that height.
     */
    private var cardHeight = dip(150)
    private val arrowIcon: ImageView
        get() = viewBinding.arrowIcon
    /**
     * Decides which animation the next card tap starts.
     */
    private var isExpanded: Boolean = false
    /**
     * Runs on each action button tap; while null, taps do nothing.
     */
    var actionClick: (() -> Unit)? = null

    init {
        onClick {
            if (isExpanded) collapsePanel() else expandPanel()
        }
        viewBinding.actionButton.onClick {
            actionClick?.invoke()
        }
        viewBinding.explanation.text = resources.getString(
            R.string.msg_offline_map_info2,
            "Traseo",
        )
    }

    private fun expandPanel() {
        // Grows from the 48dp header to cardHeight, then lets the card wrap its content.
        animateFromTo(
            dip(48),
            cardHeight,
            {
                // Let the card wrap its content and remember the full height for collapsing
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
                cardHeight = viewBinding.root.height
                isExpanded = true
            },
        )
    }

    private fun collapsePanel() {
        animateFromTo(from = cardHeight, to = dip(48))
        // The flag flips as soon as collapsing starts, whereas expandPanel sets it only when its
        // animation ends.
        isExpanded = false
    }

    private fun animateFromTo(
        from: Int,
        to: Int,
        onEnd: () -> Unit = {},
    ) {
        // Example: from 48 to 300 gives heightDiff 252 and fromHeight 48, so a value of 174 is
        // halfway and turns the arrow to 180 degrees; collapsing runs the same range backwards,
        // 270 down to 90.
        val heightDiff = abs(from - to)
        val fromHeight = minOf(from, to)
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                layoutParams.height = animatedValue
                // Arrow rotates from 90 to 270 degrees along with the height change
                arrowIcon.rotation = 90 + 180f * (animatedValue - fromHeight) / heightDiff
                requestLayout()
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        onEnd()
                    }
                },
            )
            // Each call starts a new 300 ms animator, and nothing cancels one already running.
            interpolator = FastOutSlowInInterpolator()
            duration = 300
            start()
        }
    }

    fun renderState(state: VectorTilesViewState?) {
        // A null state leaves the view unchanged.
        state ?: return
        System.out.println(state)
        viewBinding.actionButton.text = state.actionText.getText(context)
        viewBinding.infoText.text = state.actionDescription.getText(context)
        // The bar shows only while downloading or extracting.
        viewBinding.progressView.visibilityBoolean = state.isDownloading || state.isExtracting
        viewBinding.progressView.render(state.progress)
    }
}

/**
 * Indeterminate progress spins the bar; determinate progress sets its percent, and any other kind
 * resets it to 0.
 */
private fun ProgressBar.render(progress: Progress) {
    isIndeterminate = progress is Progress.Indeterminate
    this.progress = (progress as? Progress.Determinate)?.percent ?: 0
}
