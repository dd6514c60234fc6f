/*
 * Shows a popup for an attraction on the route, sliding it in from the end edge in landscape and
 * from the start edge otherwise. initView must run first: it sets the delay, hides the popup, its
 * close button and the progress bar, and wires the close button. showPopup restarts a progress bar
 * that fills over hideDelay, slides the popup in, and binds the attraction's photo and name.
 * Clicks on the root or the see-more view hide the popup and report the attraction.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.animation.ObjectAnimator
import android.content.Context
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.android_utils_library.isLandscape
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationViewLibrary.databinding.LayoutNavigationAttractionViewBinding
import pl.norririo.library.navigationViewLibrary.toDeprecatedPhoto
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean

internal class AttractionView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    private val viewBinding: LayoutNavigationAttractionViewBinding

    /**
     * Sets how long the progress bar takes to fill; it stays at five seconds until initView
     * replaces it.
     */
    private var hideDelay: Duration = 5.toDuration(DurationUnit.SECONDS)

    init {
        viewBinding = LayoutNavigationAttractionViewBinding.inflate(context.getLayoutInflater(), this, true)
    }


    fun initView(
        hideDelay: Duration,
        closePopup: () -> Unit,
    ) {

        this.hideDelay = hideDelay

        with(viewBinding) {
            attractionPopup.hideView()
            popupCloseButton.hideView()
            attractionProgressBar.hideView()
            popupCloseButton.onClick {
                closePopup()
            }
        }
    }

    /**
     * Slide attraction popup with attraction details on screen.
     *
     * This method will change visibility of sub-views in [LayoutNavigationAttractionViewBinding] with animation.
     *
     * @param visible If view should be visible - true, else false.
     */
    private fun slideAttractionPopup(visible: Boolean) {
        val slide = Slide()
        slide.slideEdge = if (context.isLandscape()) Gravity.END else Gravity.START
        // The transition must begin before the visibility changes so that those changes are
        // animated as a slide.
        TransitionManager.beginDelayedTransition(viewBinding.root, slide)
        with(viewBinding) {
            attractionPopup.setVisibilityBoolean(visible)
            popupCloseButton.setVisibilityBoolean(visible)
            attractionProgressBar.setVisibilityBoolean(visible)
        }
    }

    /**
     * Show attraction view
     *
     */
    fun showPopup(
        attractionOnRoute: AttractionOnRoute,
        showSeeMore: Boolean,
        onClick: (AttractionOnRoute) -> Unit,
    ) {
        prepareProgressBar()
        slideAttractionPopup(true)
        viewBinding.seeMore.setVisibilityBoolean(showSeeMore)
        attractionOnRoute.attraction.photo.toDeprecatedPhoto().load(viewBinding.attractionPopupImage)
            .loadInto(viewBinding.attractionPopupImage)
        viewBinding.itemAttractionPopupText.text = attractionOnRoute.attraction.name.get(viewBinding.root.context)
        // The block starts the slide-out before calling onClick with the attraction.
        compoundClick(
            viewBinding.root,
            viewBinding.seeMore,
        ) {
            hidePopup()
            onClick(attractionOnRoute)
        }
    }

    fun hidePopup() {
        slideAttractionPopup(false)
    }

    private fun prepareProgressBar() {
        // The bar's scale is fixed at 200 steps, so with a five-second hideDelay the progress
        // rises by 40 per second.
        val MAX = 200
        with(viewBinding.attractionProgressBar) {
            max = MAX
            // Reset to zero so each showPopup animates a full fill; an ObjectAnimator given one
            // value starts from the property's current value.
            progress = 0
        }
        ObjectAnimator.ofInt(viewBinding.attractionProgressBar, "progress", MAX).apply {
            duration = hideDelay.inWholeMilliseconds
            start()
        }
    }
}
