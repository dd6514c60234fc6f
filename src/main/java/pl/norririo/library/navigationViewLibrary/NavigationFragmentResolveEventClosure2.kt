/*
 * Shows arrival popups for a ShowArrivedAtAttractions event one by one: per attraction it calls
 * hidePopupAfterTimeout, shows a popup whose click reports that attraction to the model, then
 * suspends.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import kotlin.time.Duration.Companion.seconds

internal class NavigationFragmentResolveEventClosure2(
    private val viewEvent: NavigationViewEvent,
    private val fragment: NavigationFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * viewEvent must be ShowArrivedAtAttractions, or the cast throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewEvent as NavigationViewEvent.ShowArrivedAtAttractions)
            .attractions.forEach { route ->
                fragment.model.hidePopupAfterTimeout()
                fragment.binding.attractionView.showPopup(
                    route,
                    fragment.model.showSeeMore,
                    {
                        fragment.model.onAttractionClick(route)
                    }
                )
                // An 8-second arrivedAtAttractionsDelay gives 10 seconds per popup, so three
                // attractions take 30; cancellation stops the loop here.
                delay(fragment.model.navigationViewConfiguration.arrivedAtAttractionsDelay + 2.seconds)
            }
    }
}
