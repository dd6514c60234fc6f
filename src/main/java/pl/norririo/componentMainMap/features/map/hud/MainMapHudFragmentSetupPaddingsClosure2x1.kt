/*
 * Copies each emitted ExternalPaddings value onto the margins of the return-to-route button,
 * whereas the button container receives the same values as padding. The layout params are assigned
 * back to the view, which makes it request a new layout with the new margins.
 */
package pl.norririo.componentMainMap.features.map.hud

import android.view.ViewGroup
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings

internal class MainMapHudFragmentSetupPaddingsClosure2x1(private val fragment: MainMapHudFragment) : FlowCollector<ExternalPaddings> {

    override suspend fun emit(paddings: ExternalPaddings) {
        with(fragment) {
            with(binding) {
                mainMapReturnToRouteButton.layoutParams =
                    mainMapReturnToRouteButton.layoutParams.apply {
                        // The cast needs the button's parent to supply margin-aware params; with
                        // any other params type it throws ClassCastException.
                        with(this as ViewGroup.MarginLayoutParams) {
                            leftMargin = paddings.left
                            topMargin = paddings.top
                            rightMargin = paddings.right
                            bottomMargin = paddings.bottom
                        }
                    }
            }
        }
    }
}
