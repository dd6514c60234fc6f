/*
 * Renders a bottom status bar with the remaining distance, the arrival clock time and the
 * remaining duration. The host calls renderNavigating with each navigating state,
 * renderPanelDisabled when the panel is disabled, and renderNavigationFinished at the end. The
 * wasNavigating flag is set only by renderNavigating and is never cleared in this class. It
 * decides whether the disabled state dims the last shown values or hides them. Handlers for the
 * close and route buttons are registered through onCloseClick and onShowRouteClick.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationViewLibrary.databinding.LayoutNavigationBottomStatusBarBinding
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

class BottomPanelView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated and attached to this view at construction, so the child views exist
     * before any render call.
     */
    private val binding =
        LayoutNavigationBottomStatusBarBinding.inflate(context.layoutInflater, this, true)

    /**
     * Becomes true once any navigating state is rendered, and nothing in this class resets it to
     * false.
     */
    private var wasNavigating = false

    val bottomMargin: View
        get() = binding.bottomMargin

    init {
        isFocusable = true
        isClickable = true
    }

    /**
     * All four info views are shown first; the arrival and time views are hidden again if the
     * state has no remaining duration.
     */
    fun renderNavigating(navigationState: NavigationState.Navigating) {
        wasNavigating = true

        binding.infoDistance.showView()
        binding.infoArriveTime.showView()
        binding.infoTime.showView()
        binding.infoTextSeparator.showView()

        val wholeDistanceToFinish =
            navigationState.wholeDistanceToFinish.toStringKmMetres()

        // Arrival is now plus the remaining duration in the system time zone, e.g. 14:50 plus 25
        // minutes gives 15:15; a null duration leaves the whole pair null.
        val arriveTimeAndDuration =
            navigationState.durationToFinish
                ?.toKotlinDuration()
                ?.let { duration ->
                    val arriveTime =
                        Clock.System.now()
                            .plus(duration)
                            .toLocalDateTime(TimeZone.currentSystemDefault())
                            .timeFormatMinutes()

                    // Durations under a minute are shown as one minute
                    val timeToDisplay = if (duration.inWholeSeconds < 60) {
                        // For example, 45 seconds left shows as one minute, while the arrival time
                        // above still adds only the real 45 seconds.
                        1.toDuration(DurationUnit.MINUTES)
                    } else {
                        duration
                    }
                    arriveTime to timeToDisplay
                }

        if (arriveTimeAndDuration != null) {
            binding.infoArriveTime.showView()
            binding.infoTime.showView()

            binding.infoArriveTime.text = arriveTimeAndDuration.first
            binding.infoTime.text = arriveTimeAndDuration.second.toStringMinute()
        } else {
            binding.infoArriveTime.hideView()
            binding.infoTime.hideView()
        }

        // Restores full opacity, since renderPanelDisabled may have dimmed these views to half.
        with(binding) {
            infoDistance.alpha = 1f
            infoArriveTime.alpha = 1f
            infoTime.alpha = 1f
            infoTextSeparator.alpha = 1f
        }

        binding.infoDistance.text = wholeDistanceToFinish
    }

    fun renderPanelDisabled() {
        // If navigation was rendered earlier, the last figures stay visible at half opacity
        // instead of disappearing.
        if (wasNavigating) {
            binding.infoDistance.showView()
            binding.infoArriveTime.showView()
            binding.infoTime.showView()
            binding.infoTextSeparator.showView()

            with(binding) {

                infoDistance.alpha = 0.5f
                infoArriveTime.alpha = 0.5f
                infoTime.alpha = 0.5f
                infoTextSeparator.alpha = 0.5f
            }

        } else {
            // Before any navigating state has been rendered there are no values to show, so the
            // views are hidden.
            binding.infoDistance.hideView()
            binding.infoArriveTime.hideView()
            binding.infoTime.hideView()
            binding.infoTextSeparator.hideView()
        }
    }

    fun renderNavigationFinished() {
        binding.infoDistance.hideView()
        binding.infoArriveTime.hideView()
        binding.infoTime.hideView()
        binding.infoTextSeparator.hideView()
    }

    /**
     * The given action runs each time the close button's onClick fires.
     */
    fun onCloseClick(onClose: () -> Unit) {
        binding.btnClose.onClick { onClose() }
    }

    fun onShowRouteClick(onShowRoute: () -> Unit) {
        binding.btnRoute.onClick { onShowRoute() }
    }
}
