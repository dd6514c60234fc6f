/*
 * Applies each emitted ExternalPaddings value as the padding of the fragment's mapHudButtons
 * container, copying left, top, right and bottom one to one.
 */
package pl.norririo.componentMainMap.features.map.hud

import android.transition.TransitionManager
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings

internal class MainMapHudFragmentSetupPaddingsClosure1x1(private val fragment: MainMapHudFragment) : FlowCollector<ExternalPaddings> {

    override suspend fun emit(paddings: ExternalPaddings) {
        with(fragment) {
            with(binding) {
                // This is called before setPadding so that the layout change that follows is
                // animated as a delayed transition.
                TransitionManager.beginDelayedTransition(mapHudButtons)
                mapHudButtons.setPadding(
                    paddings.left,
                    paddings.top,
                    paddings.right,
                    paddings.bottom
                )
            }
        }
    }
}
