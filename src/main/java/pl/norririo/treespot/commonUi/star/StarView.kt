/*
 * Draws one rating star as two stacked images, an empty one and a filled one, and switches between
 * them with a flip and a fade. selectStar and deselectStar update isStarSelected and return early
 * when the state would not change, so repeated calls start no new animation. In each switch, the
 * outgoing image turns to 180 degrees and fades to 0 alpha, and hideView is called on it when its
 * animation ends. The incoming image gets showView first, then turns back to 0 degrees and fades
 * in. Both animations share one start delay and the same 180 ms linear timing.
 */
package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import kotlin.time.Duration
import kotlin.time.DurationUnit

import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.color.loadIntegerColor
import pl.norririo.treespot.commonUi.R

class StarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val interpolator = LinearInterpolator()
    /**
     * Length of each flip in milliseconds, used by the animators of both images.
     */
    private val duration = 180L
    private val filledStar: ImageView
    private val emptyStar: ImageView
    var isStarSelected = false
        private set

    init {
        // Both images take this same size so they sit exactly on top of each other in the frame.
        val starSize = dip(45)
        // The filled star starts flipped away and hidden behind the empty one
        filledStar = ImageView(context).apply {
            setImageResource(R.drawable.ic_star_filled)
            layoutParams = LayoutParams(starSize, starSize)
            rotationY = 180f
            alpha = 0f
            this.hideView()
            imageTintList = context.loadIntegerColor(R.color.colorStar).toColorStateList()
        }

        emptyStar = ImageView(context).apply {
            setImageResource(R.drawable.ic_star_empty)
            layoutParams = LayoutParams(starSize, starSize)
            imageTintList = context.loadIntegerColor(R.color.colorStar).toColorStateList()
        }

        addView(emptyStar)
        // The filled star is added last, so it is drawn above the empty one.
        addView(filledStar)
    }

    /**
     * The delay lets a caller stagger several stars. The flag is set before the animation starts,
     * so a second call while it runs returns at once.
     */
    fun selectStar(animationDelay: Duration) {
        if (isStarSelected) return
        isStarSelected = true
        animateSelection(animationDelay)
    }

    fun deselectStar(animationDelay: Duration) {
        if (!isStarSelected) return
        isStarSelected = false
        animateDeselection(animationDelay)
    }

    private fun animateDeselection(animationDelay: Duration) {
        // The empty star is made visible before its fade-in, because a finished selection left it
        // hidden.
        emptyStar.showView()
        filledStar.animate()
            .rotationY(180f)
            .alpha(0f)
            .withEndAction {
                // The filled star is hidden only after it has fully faded out and turned away.
                filledStar.hideView()
            }
            .setStartDelay(animationDelay.toLong(DurationUnit.MILLISECONDS))
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()
        emptyStar.animate()
            .rotationY(0f)
            .setStartDelay(animationDelay.toLong(DurationUnit.MILLISECONDS))
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }

    private fun animateSelection(animationDelay: Duration) {
        // The filled star is made visible before its fade-in, because it starts hidden and a
        // finished deselection hides it again.
        filledStar.showView()
        emptyStar.animate()
            .rotationY(180f)
            .alpha(0f)
            .setStartDelay(animationDelay.toLong(DurationUnit.MILLISECONDS))
            .setDuration(duration)
            .setInterpolator(interpolator)
            .withEndAction {
                emptyStar.hideView()
            }
            .start()
        filledStar.animate()
            .rotationY(0f)
            .setStartDelay(animationDelay.toLong(DurationUnit.MILLISECONDS))
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }
}
