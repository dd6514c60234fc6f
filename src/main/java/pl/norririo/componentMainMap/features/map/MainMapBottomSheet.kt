/*
 * Drives a map bottom sheet through its BottomSheetBehavior: show fades it in and half-expands it,
 * and hide collapses it and fades it out. setup must be called with a SavedStateRegistry. It
 * restores the saved hidden flag or applies defaults, then registers a provider that saves the
 * flag again. The isHidden field is the state shared by show, hide and saving.
 */
package pl.norririo.componentMainMap.features.map

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut

class MainMapBottomSheet(private val bottomSheet: FrameLayout) {

    private val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)

    /**
     * Starts true so the first show call is not cut short by its early return.
     */
    private var isHidden = true

    /**
     * The same key is used both to consume restored state and to register the provider.
     */
    private val key = "bottomSheet"

    fun setup(savedInstanceState: SavedStateRegistry) {
        val restoredState = savedInstanceState.consumeRestoredStateForKey(key)

        if (restoredState == null) {
            setDefaultState()
        } else {
            restoreState(restoredState)
        }

        // registerSavedStateProvider throws if a provider already exists under this key, so setup
        // should run once per registry. The lambda reads isHidden at save time, not at
        // registration.
        savedInstanceState.registerSavedStateProvider(key) {
            bundleOf("hidden" to isHidden)
        }
    }

    private fun restoreState(restoredState: Bundle) {
        if (restoredState.getBoolean("hidden")) {
            hide()
        } else {
            show()
        }
    }

    private fun setDefaultState() {
        // The behavior settings and the hide are queued on the view's message queue, so they run
        // after the current work. Until then isHidden stays true, as it was initialised.
        bottomSheet.post {
            behavior.apply {
                isFitToContents = false
                // Because fit-to-contents is off, the half-expanded height is this fraction of the
                // parent's height.
                halfExpandedRatio = 0.465f
            }
            hide()
        }
    }

    fun show() {
        // Skipping when already shown avoids replaying the fade-in. hide has no such guard and
        // always repeats its fade-out.
        if (!isHidden) return
        bottomSheet.fadeIn()
        behavior.toHalfExpanded()
        isHidden = false
    }

    fun hide() {
        behavior.toCollapsed()
        bottomSheet.fadeOut()
        isHidden = true
    }

    /**
     * State is assigned only when it differs, so a sheet already in the target state is left
     * untouched.
     */
    private fun BottomSheetBehavior<out View>.toHalfExpanded() {
        if (state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    private fun BottomSheetBehavior<out View>.toCollapsed() {
        if (state != BottomSheetBehavior.STATE_COLLAPSED) {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
